/*
 * Focusable masked editor over the control's item text, split into editable ranges added with
 * addPositions. position selects a range and subPosition a character in it, with -1 meaning the
 * whole range; every change of either re-highlights that part of the text. A confirmed key goes to
 * the listeners, which decide whether it is accepted. On acceptance the cursor moves to the next
 * character or range. Listeners are also called without a value on every paint.
 */
package org.pelvimex.exgui.control;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.ExGUIControl;

public class ExGUIMaskEdit extends ExGUIControl {

    /**
     * One editable range: subPosition runs from 0 to positionTo-positionFrom-1, so the last
     * character highlighted is the one that ends at positionTo.
     */
    class ExGUIMaskEditPositions {
        public int positionFrom;
        public int positionTo;

        public ExGUIMaskEditPositions(int positionFrom, int positionTo) {
            this.positionFrom = positionFrom;
            this.positionTo = positionTo;
        }

        public int positionLength() {
            return positionTo-positionFrom;
        }
    }

    /**
     * Index into positions; stays -1 until setPosition is called.
     */
    private int position = -1;
    private Vector/*ExGUIMaskEditPositions*/ positions = new Vector/*ExGUIMaskEditPositions*/(0,1);
    /**
     * -1 selects the whole range; 0 and up select one character inside it.
     */
    private int subPosition = -1;

    private Vector/*ExGUIMaskEditListener*/ listeners = null;

    public ExGUIMaskEdit(String name, ExGUICanvas canvas) {
        super(name, canvas);

        System.out.println("ExGUIMaskEdit()");

        //Configure control
        setKeyInputHint(true);
        setCanActive(true);
        setStyle(STYLE_MASKEDIT);
        setAutoSize(true);
    }

    /**
     * Clamps to 0..size-1, applying the upper bound last, so with no ranges it ends at -1. Ranges
     * must exist before calling, as updateHighlight reads the current range.
     */
    public void setPosition(int position) {
        this.position = position;
        if (position<0) this.position = 0;
        if (position>positions.size()-1) this.position = positions.size()-1;
        updateHighlight();
    }

    public int getPosition() {
        return position;
    }

    /**
        Go to next position
        @param subPositionOnNext which subPosition should be set on next. -1 for the whole position
    */
    public void nextPosition(int subPositionOnNext) {
        // At the last range setPosition clamps, so the position stays and only subPosition is
        // reset; prevPosition behaves the same way at range 0.
        setPosition( getPosition()+1 );
        setSubPosition(subPositionOnNext);
    }

    /**
        Go to prev position
        @param subPositionOnPrev which subPosition should be set on prev. -1 for the whole position
    */
    public void prevPosition(int subPositionOnPrev) {
        setPosition( getPosition()-1 );
        setSubPosition(subPositionOnPrev);
    }

    public int getPositionLength() {
        return ((ExGUIMaskEditPositions)positions.elementAt(getPosition())).positionLength();
    }

    public int getPositionFrom(int position) {
        return ((ExGUIMaskEditPositions)positions.elementAt(position)).positionFrom;
    }

    public int getPositionFrom() {
        return getPositionFrom(getPosition());
    }

    public int getPositionTo(int position) {
        return ((ExGUIMaskEditPositions)positions.elementAt(position)).positionTo;
    }

    public int getPositionTo() {
        return getPositionTo(getPosition());
    }

    /**
     * Clamps to -1..length-1 of the current range; for a range from 3 to 5, a value of 7 becomes
     * 1.
     */
    public void setSubPosition(int subPosition) {
        this.subPosition = subPosition;
        if (subPosition<-1) this.subPosition = -1;
        if (subPosition>getPositionLength()-1) this.subPosition = getPositionLength()-1;
        updateHighlight();
    }

    public int getSubPosition() {
        return subPosition;
    }

    public void nextSubPosition() {
        setSubPosition( getSubPosition()+1 );
    }

    public void prevSubPosition() {
        setSubPosition( getSubPosition()-1 );
    }

    public void addPositions(int positionFrom, int positionTo) {
        positions.addElement(new ExGUIMaskEditPositions(positionFrom, positionTo));
    }

    public void clearPositions() {
        positions.removeAllElements();
    }

    public int getPositionsLength() {
        return positions.size();
    }

    /**
     * The whole range highlights positionFrom to positionTo, and a subPosition highlights one
     * character. For example, range 3 to 5 with subPosition 1 highlights 4 to 5.
     */
    public void updateHighlight() {
        if (getSubPosition()==-1)	setItemHighlight(getPositionFrom(), getPositionTo());
        else setItemHighlight(getPositionFrom()+getSubPosition(), getPositionFrom()+getSubPosition()+1 );
    }

    //----------------------------------------------------------
    //-- listeners ---------------------------------------------
    //----------------------------------------------------------
    public void addListener(ExGUIMaskEditListener listener) {
        if (listeners == null) listeners = new Vector/*ExGUIMaskEditListener*/(1, 1); //created on first add
        listeners.addElement(listener);
    };

    /**
     * Returns false when no listener was ever added or the given one is not registered.
     */
    public boolean removeListener(ExGUIMaskEditListener listener) {
        if (listeners == null) return false;
        return listeners.removeElement(listener);
    };

    public boolean callListeners() {
        return callListeners(false, ' ');
    }

    public boolean callListeners(char character) {
        return callListeners(true, character);
    }

    /**
     * Each listener gets the four calls in this order, and every listener is still called after a
     * rejection. The result is false if any changeValue returned false; with no listeners, or when
     * callChangeValue is false, it is true.
     */
    public boolean callListeners(boolean callChangeValue, char character) {
        boolean result = true;
        if (listeners != null) {
            Enumeration listenersEnum = listeners.elements();
            while (listenersEnum.hasMoreElements()) {
                ExGUIMaskEditListener listener = (ExGUIMaskEditListener)listenersEnum.nextElement();
                if (callChangeValue && ! listener.changeValue(this, character) ) result = false;
                listener.valueIsCorrect(this);
                listener.updateLabelHighlight(this);
                listener.changedPosition(this);
            }
            return result;
        }
        return result;
    }

    //----------------------------------------------------------
    //-- keyInput ----------------------------------------------
    //----------------------------------------------------------
    public void keyInputPreview(char character) {
        super.keyInputPreview(character);
    }

    public void keyInputConfirmed(char character) {
        super.keyInputConfirmed(character);

        // A key typed while the whole range is selected edits its first character.
        if (getSubPosition() == -1) setSubPosition(0);
        boolean canGoNext = callListeners(character);
        // A rejected key keeps the cursor where it is. On acceptance, the last character of a
        // range that is not the last moves to the next range's first character. The last character
        // of the last range selects that whole range, and anything else moves one character right.
        // Example with ranges 0-2 and 3-5: position 0, subPosition 1 goes to position 1,
        // subPosition 0.
        if (canGoNext) {
            if (getSubPosition()==getPositionLength()-1 && getPosition()!=getPositionsLength()-1)	{
                nextPosition(0);
            } else if (getSubPosition()==getPositionLength()-1 && getPosition()==getPositionsLength()-1) {
                setSubPosition(-1);
            } else {
                nextSubPosition();
            }
        }
    }

    public void keyInputControl(int adapterKeyCode) {
        super.keyInputControl(adapterKeyCode);

        // Up and down select the whole previous or next range and stop at the ends.
        if (adapterKeyCode == 221) {
            // Left
            getCanvas().prevControl();
        } else if (adapterKeyCode == 222) {
            // Right
            getCanvas().nextControl();
        } else if (adapterKeyCode == 223) {
            // Up
            prevPosition(-1);
        } else if (adapterKeyCode == 224) {
            // Down
            nextPosition(-1);
        }
    }

    public void paint(Graphics g) {
        // Listeners run before drawing on every paint, without a value change, so they can refresh
        // validity and highlights before the text is drawn.
        callListeners();
        super.paint(g);
    }
}
