/*
 * Feeds key codes straight into KeyInput built on the running canvas, with the platform
 * configuration plus one mode configuration, and records every listener event in order. The tests
 * cover multi-tap letters confirmed by another key or by the timeout, digits confirmed at once in
 * number mode, and game actions and soft keys turned into command codes.
 */
package org.pelvimex.util;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pelvimex.citytravel.CityTravel;
import org.pelvimex.citytravel.MIDletHarness;

/**
 * The KeyInput rules, with the platform configuration and key codes of the running canvas.
 */
public class KeyInputTest
{
  private static CityTravel midlet;

  /**
   * JUnit creates a new instance for each test, so every test starts with no events.
   */
  private final Vector events = new Vector();

  private final KeyInputListener recorder = new KeyInputListener()
  {
    public void keyInputPreview(char keyCharacter) { events.addElement("preview " + keyCharacter); }
    public void keyInputConfirmed(char keyCharacter) { events.addElement("confirmed " + keyCharacter); }
    public void keyInputControl(int commandCode) { events.addElement("control " + commandCode); }
    public void keyInputModeChanged() { events.addElement("mode"); }
  };

  @BeforeClass
  public static void startMIDlet() throws Exception
  {
    midlet = MIDletHarness.start("memory");
  }

  private KeyInput keyInput(KeyInputConfig modeConfig)
  {
    // The canvas supplies the game actions that KeyCodeAdapter maps.
    KeyInput keyInput = new KeyInput(MIDletHarness.current(midlet), recorder);
    // Only the input mode is changed; the platform's key tables and timeout stay.
    keyInput.getKeyInputConfig().applyKeyInputConfig(modeConfig);
    return keyInput;
  }

  @Test
  public void multiTapStepsThroughTheKeyLettersUntilTheTimeoutOrAnotherKey() throws Exception
  {
    KeyInput keyInput = keyInput(new KeyInputConfigBigAlphabet());

    keyInput.pushKey('2');
    keyInput.pushKey('2');
    assertEquals("ABC2", keyInput.getCurrentKeyTableText());
    assertEquals(1, keyInput.getCurrentKeyTableIndex());
    keyInput.pushKey('3');
    // The second 2 replaces the preview A with B, and a different key confirms B before previewing
    // D.
    assertEquals("[preview A, preview B, confirmed B, preview D]", events.toString());

    // Waiting past the timeout confirms the pending letter and clears the current key table.
    Thread.sleep(keyInput.getKeyInputConfig().getInputTimeout() + 500);
    assertEquals("confirmed D", events.lastElement());
    assertEquals("", keyInput.getCurrentKeyTableText());

    events.removeAllElements();
    keyInput.pushKey('3');
    // After the timeout, the same key starts again at its first letter.
    assertEquals("[preview D]", events.toString());
  }

  @Test
  public void numberModeConfirmsTheDigitAtOnce()
  {
    KeyInput keyInput = keyInput(new KeyInputConfigNumbers());

    keyInput.pushKey('7');
    keyInput.pushKey('7');
    keyInput.pushKey(-4);

    // In number mode each digit is confirmed at once, so two presses of 7 give two 7s, and -4,
    // which is RIGHT, becomes command 222.
    assertEquals("[confirmed 7, confirmed 7, control 222]", events.toString());
    assertEquals("123", keyInput.getCurrentInputModeText());
  }

  @Test
  public void gameActionsAndSoftKeysBecomeCommandCodesButNumberKeysStayCharacters()
  {
    KeyInput keyInput = keyInput(new KeyInputConfigBigAlphabet());

    keyInput.pushKey(-1);
    keyInput.pushKey(-5);
    keyInput.pushKey(-6);
    keyInput.pushKey(-8);
    keyInput.pushKey('2');

    // UP becomes 223, FIRE 225, the left soft key -201 and the clear key -204, while 2 still gives
    // a letter.
    assertEquals("[control 223, control 225, control -201, control -204, preview A]", events.toString());
  }
}
