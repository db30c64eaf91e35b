/*
 * Draws text with a bitmap font whose glyphs sit side by side in one image strip. The constructor
 * loads the image and marks each pixel column as blank or inked. It reads the DAT resource as one
 * byte per glyph, in strip order, and splits the inked columns into glyph runs whose first and
 * last columns are stored against those bytes. The width queries and draw methods then look glyphs
 * up by character in that list. They clip the strip to one glyph and advance a pen position by
 * glyph width plus charSpace, or by wordSpace for a space or an unknown character.
 */
package org.pelvimex.exgui;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//------------------------------------------------------------------------------
//-- ExGUIFont ---------------------------------------------------------------
//------------------------------------------------------------------------------
public class ExGUIFont {
    private Image image;
    /**
     * Holds one Char per DAT byte, in the order read; lookups scan it from the start and take the
     * first match.
     */
    private Vector chars;

    /**
     * Glyph record: imageFrom and imageTo are the inclusive strip columns of the glyph, and width
     * is imageTo-imageFrom+1. shiftLeft is subtracted from the pen x when drawing and measuring.
     */
    private class Char {
        char ascii;
        int width;
        int shiftDown;
        int shiftLeft;
        int imageFrom;
        int imageTo;
    };

    private int charSpace = 1;
    private int wordSpace = 3;

    /**
     * Extra pixels added on each side of the clip rectangle in drawCharInternal, so a glyph may
     * show strip pixels outside its own columns; all default to 0.
     */
    int toleranceLeft = 0;
    int toleranceTop = 0;
    int toleranceRight = 0;
    int toleranceBottom = 0;

    //----------------------------------------------------------
    //-- Public Methods ----------------------------------------
    //----------------------------------------------------------
    public ExGUIFont(String fileNamePNG, String fileNameDAT) {
        System.out.print("ExGUIFont(\"" +fileNamePNG+ "\",\"" +fileNameDAT+ "\")");
        chars = new Vector/*<Char>*/(0,1);
        int imageWidth;
        int imageHeight;
        int[] imageRowRGB;
        boolean[] imageColsBlank;

        // The image must load first, because the column scan below reads its size and pixels; a
        // load failure surfaces as IllegalArgumentException.
        setImage(fileNamePNG);

        //--- Odczytanie PNG: wykrycie pustych kolumn ---
        {
            imageWidth  = image.getWidth();
            imageHeight = image.getHeight();
            System.out.print("  size="+imageWidth+"x"+imageHeight);

            imageRowRGB = new int[imageWidth];
            imageColsBlank = new boolean[imageWidth];
            for (int x=0; x<imageWidth; x++) imageColsBlank[x] = true;
            for (int y=0; y<imageHeight; y++) {
                image.getRGB(imageRowRGB, 0, imageWidth, 0, y, imageWidth, 1);
                for (int x=0; x<imageWidth; x++) {
                    // A column counts as inked if any row has alpha above 128; fainter pixels
                    // leave it blank.
                    int alpha = (imageRowRGB[x]>>24) & 255;
                    if (alpha>128) imageColsBlank[x] = false;
                }
            }
        }

        //--- Odczytanie DAT do chars ---
        try {
            // Each byte up to a byte of value 13 or the end of stream becomes one glyph entry, so
            // the n-th byte names the n-th glyph run in the image. Column data for each entry is
            // filled in below.
            InputStream ins = this.getClass().getResourceAsStream(fileNameDAT);
            int data = ins.read();
            while ((data != 13) && (data != -1)) {
                Char tempData = new Char();
                tempData.ascii = (char)data;
                tempData.width = 0;
                tempData.shiftDown = 0;
                tempData.shiftLeft = 0;
                tempData.imageFrom = 0;
                tempData.imageTo = 0;
                chars.addElement(tempData);
                data = ins.read();
            }
            ins.close();
        } catch(Throwable t) {
            t.printStackTrace();
            throw new IllegalArgumentException("ExGUIFont: Could not load dat: " +fileNameDAT+ " : " + t);
        }
        System.out.print("  charsDAT: "+chars.size());

        //--- Obliczenia dla danih na podstawie PNG ---
        {
            // imageChar is the index of the run being built. It starts at -1 and is already 0 when
            // column 0 is inked, because that run has no blank-to-inked switch and keeps imageFrom
            // 0.
            int imageChar = -1;
            {
                boolean imageIsChar = !imageColsBlank[0];
                if (imageIsChar) imageChar++;
                int x = 0;
                // Example with columns inked, inked, blank, inked, blank, blank, inked, inked:
                // column 2 is followed by an inked column, so run 0 continues. Column 4 ends it
                // with imageTo 3 and width 4. Column 6 starts run 1, and the check after the loop
                // closes it at column 7 with width 2.
                while (x<imageWidth) {
                    // a single blank column inside a character does not end it
                    if (imageIsChar && imageColsBlank[x] && ((x>=imageWidth-1) || imageColsBlank[x+1])) {
                        imageIsChar = false;
                        Char tempData = (Char)chars.elementAt(imageChar);
                        tempData.imageTo = x-1;
                        tempData.width = tempData.imageTo-tempData.imageFrom+1;
                    }
                    if (!imageIsChar && !imageColsBlank[x]) {
                        imageIsChar = true;
                        imageChar++;
                        Char tempData = (Char)chars.elementAt(imageChar);
                        tempData.imageFrom = x;
                    }
                    x++;
                }
                // A run still open at the last column is closed here at the right edge of the
                // image.
                if (imageIsChar) {
                    Char tempData = (Char)chars.lastElement();
                    tempData.imageTo = imageWidth-1;
                    tempData.width = tempData.imageTo-tempData.imageFrom+1;
                }
            }
            System.out.println("  charsPNG: "+(imageChar+1));
        }

        charSpace = 1;
        // Word spacing becomes the width of the 't' glyph; if the DAT has no 't', getWidth returns
        // the current wordSpace, so it stays 3.
        wordSpace = getWidth( 't' );
    }


    public void setImage(String fileNamePNG) {
        try {
            image = Image.createImage(fileNamePNG);
        } catch(Throwable t) {
            t.printStackTrace();
            throw new IllegalArgumentException("ExGUIFont: Could not load font: " + fileNamePNG + " : " + t);
        }
    }

    public void setImageTolerance(int left, int top, int right, int bottom) {
        toleranceLeft = left;
        toleranceTop = top;
        toleranceRight = right;
        toleranceBottom = bottom;
    }

    public void setCharSpace(int charSpace) {
        this.charSpace = charSpace;
    }

    public int getCharSpace() {
        return this.charSpace;
    }

    public void setWordSpace(int wordSpace) {
        this.wordSpace = wordSpace;
    }

    public int getWordSpace() {
        return this.wordSpace;
    }

    /**
     * Returns the raw glyph width of the first matching entry, without shiftLeft or charSpace.
     * Characters not in the DAT give wordSpace, and so does space unless it is listed.
     */
    public int getWidth(char ch) {
        for (int charNo=0; charNo<chars.size(); charNo++) {
            Char tempData = (Char)chars.elementAt(charNo);
            if (tempData.ascii == ch) return tempData.width;
        }
        return wordSpace;
    }

    public int getWidthReal(char ch) {
        for (int charNo=0; charNo<chars.size(); charNo++) {
            Char tempData = (Char)chars.elementAt(charNo);
            if (tempData.ascii == ch) return -tempData.shiftLeft+tempData.width;
        }
        return wordSpace;
    }

    /**
     * Pen advance for one character as draw applies it: space always gives wordSpace even when it
     * is in the DAT, and a known glyph gives width-shiftLeft+charSpace.
     */
    public int getWidthRealWithSpace(char ch) {
        if (ch == ' ') return wordSpace;
        for (int charNo=0; charNo<chars.size(); charNo++) {
            Char tempData = (Char)chars.elementAt(charNo);
            if (tempData.ascii == ch) return -tempData.shiftLeft+tempData.width+charSpace;
        }
        return wordSpace;
    }

    /**
     * Sums the per-character advances and drops the trailing charSpace. With glyph widths 4 and 2
     * and charSpace 1, "ab" gives 5+3-1 = 7. An empty string gives -charSpace.
     */
    public int getWidth(String str) {
        int x  = 0;
        for (int charNo=0; charNo<str.length(); charNo++) x += getWidthRealWithSpace( str.charAt(charNo) );
        return x - charSpace;
    }

    /**
     * Every glyph spans the full strip height, so the font height is the image height.
     */
    public int getHeight() {
        return image.getHeight();
    }

    /**
     * draw character of Font.
     * @return X of next character
     */
    private int drawCharInternal(Graphics g, int x, int y, char ch) {
        if (ch == ' ') return x+wordSpace;
        for (int charNo=0; charNo<chars.size(); charNo++) {
            Char tempData = (Char)chars.elementAt(charNo);
            if (tempData.ascii == ch) {
                // The clip limits drawing to this glyph's columns plus the tolerances, and the
                // whole strip is drawn shifted so column imageFrom lands at x-shiftLeft. Example:
                // imageFrom 6, width 2, x 10 and charSpace 1 clip from 10 with width 2, draw the
                // strip at 4 and return 13. The clip stays set on g after return.
                g.setClip(
                    x-tempData.shiftLeft-toleranceLeft,
                    y-toleranceTop,
                    tempData.width+toleranceLeft+toleranceRight,
                    image.getHeight()+toleranceTop+toleranceBottom );
                g.drawImage(image, x-tempData.shiftLeft-tempData.imageFrom, y, Graphics.TOP | Graphics.LEFT);
                return x-tempData.shiftLeft+tempData.width+charSpace;
            }
        }
        // Characters with no entry draw nothing and advance by wordSpace.
        return x+wordSpace;
    }

    /**
     * draw character of Font. Ignore @return value.
     */
    public void draw(Graphics g, int x, int y, char ch) {
        drawCharInternal(g, x, y, ch);
    }

    public void draw(Graphics g, int x, int y, String str) {
        int drawX = x;
        for (int charNo=0; charNo<str.length(); charNo++) {
            // Each call returns the next pen x, which chains the characters left to right from x.
            drawX = drawCharInternal(g, drawX, y, str.charAt(charNo));
        };
    }
}
