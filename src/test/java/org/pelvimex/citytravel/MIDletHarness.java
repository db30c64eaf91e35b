package org.pelvimex.citytravel;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.pelvimex.exgui.ExGUICanvas;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode, in the test's own class loader,
 * and presses keys on the running canvas on the emulator's event thread. Headless
 * MicroEmulator does not paint, so every press is followed by one paint of the current canvas.
 */
public class MIDletHarness
{
  /**
   * Key codes passed to keyPressed for the arrows and fire. Digit keys are passed as their
   * characters.
   */
  public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

  private static CityTravel started;

  public static CityTravel start(String rms) throws Exception
  {
    return start(rms, "org/microemu/device/default/device.xml");
  }

  public static CityTravel start(String rms, String device) throws Exception
  {
    // The system class loader is used so that the MIDlet's classes are the ones this code casts to
    // CityTravel. A class from another loader would fail the cast.
    Headless.main(new String[] {"--rms", rms, "--device", device, "--appclassloader", "system", "org.pelvimex.citytravel.CityTravel"});
    // startApp has ended once the main screen or the language menu shows
    CityTravel midlet = null;
    // The wait lasts at most 200 × 50 ms = 10 s.
    for (int wait = 0; wait < 200; wait++)
    {
      Thread.sleep(50);
      midlet = (CityTravel)MIDletBridge.getCurrentMIDlet();
      // The previous start's MIDlet is skipped until the new one is current.
      if (midlet == null || midlet == started || Display.getDisplay(midlet).getCurrent() == null)
        continue;
      paint(midlet);
      if (current(midlet) == midlet.canvasMain || midlet.canvasStart.menuLanguage.getVisible())
        break;
    }
    // Remembered so that the next start waits for a new instance.
    started = midlet;
    return midlet;
  }

  public static ExGUICanvas current(CityTravel midlet)
  {
    return (ExGUICanvas)Display.getDisplay(midlet).getCurrent();
  }

  /** Paints the current canvas on the event thread, as the phone does after a repaint. */
  public static void paint(final CityTravel midlet)
  {
    onEventThread(midlet, () -> {
      ExGUICanvas current = current(midlet);
      // Paints into an off-screen image the size of the canvas.
      current.paint(Image.createImage(current.getWidth(), current.getHeight()).getGraphics());
    });
  }

  /** Presses the keys on the current canvas one by one, on the event thread, each followed by a paint. */
  public static void press(final CityTravel midlet, int... keyCodes)
  {
    for (final int keyCode : keyCodes)
    {
      onEventThread(midlet, () -> current(midlet).keyPressed(keyCode));
      paint(midlet);
    }
  }

  private static void onEventThread(CityTravel midlet, final Runnable runnable)
  {
    // Arrays let the event-thread lambda hand its result back.
    final Throwable[] failure = new Throwable[1];
    final boolean[] ran = new boolean[1];
    Display.getDisplay(midlet).callSerially(() -> {
      try
      {
        runnable.run();
      }
      catch (Throwable t)
      {
        failure[0] = t;
      }
      // ran is set under the lock after the run, even after a failure, so the waiting thread
      // always wakes.
      synchronized (ran)
      {
        ran[0] = true;
        ran.notifyAll();
      }
    });
    synchronized (ran)
    {
      try
      {
        // Waits until the runnable has run. Each wait returns after 10 s at most, and ran is
        // checked again.
        while (!ran[0])
          ran.wait(10000);
      }
      catch (InterruptedException e)
      {
        throw new RuntimeException(e);
      }
    }
    // The failure is thrown again on the test thread, so assertion errors from the event thread
    // fail the test.
    if (failure[0] != null)
      throw new RuntimeException(failure[0]);
  }
}
