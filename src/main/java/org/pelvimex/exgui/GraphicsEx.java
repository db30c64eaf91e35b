/*
 * Wraps an MIDP Graphics with a current ARGB colour. Pixels and rectangles go through drawRGB with
 * alpha processing, so translucent colours blend with what is already drawn. Lines go through
 * Graphics.setColor, which ignores the alpha byte.
 */
package org.pelvimex.exgui;

import javax.microedition.lcdui.Graphics;

public class GraphicsEx {
    private Graphics graphics;
    private int color = 0xFF000000; //alpha + RGB

    public GraphicsEx(Graphics graphics) {
        this.graphics = graphics;
    }

    public void setColor(int red, int green, int blue, int alpha) {
        // Components are not masked, so each must stay within 0 to 255; for example (255, 0, 0,
        // 128) gives 0x80FF0000.
        color = (alpha << 24) | (red << 16) | (green << 8) | (blue );
    }

    public void setColor(int red, int green, int blue) {
        color = 0xFF000000 | (red << 16) | (green << 8) | (blue );
    }

    /**
     * colorRGB needs a zero high byte, or its bits are ORed into the alpha.
     */
    public void setColor(int colorRGB, int alpha) {
        color = (alpha << 24) | colorRGB;
    }

    public void setColor(int colorRGB) {
        color = 0xFF000000 | colorRGB;
    }

    public void setColorAlpha(int colorARGB) {
        color = colorARGB;
    }

    public int getColor() {
        return color;
    }

    public void putPixel(int x, int y) {
        int[] rgbData = new int[1];
        rgbData[0] = color;
        graphics.drawRGB(rgbData, 0, 1, x, y, 1, 1, true);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        graphics.setColor(color);
        graphics.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        // Top and bottom edges span the full width, and the side edges skip the corner rows, so no
        // pixel is blended twice; for a 4x3 rectangle that is 4 + 4 + 1 + 1 pixels.
        fillRect(x, y, width, 1);
        fillRect(x, y+height-1, width, 1);
        fillRect(x, y+1, 1, height-2);
        fillRect(x+width-1, y+1, 1, height-2);
    }

    public void fillRect(int x, int y, int width, int height) {
        // Allocates width*height ints on every call, so large fills cost memory in proportion to
        // their area.
        int[] rgbData = new int[width*height];
        for (int fillCounter=0; fillCounter<rgbData.length; fillCounter++) {
            rgbData[fillCounter] = color;
        }
        graphics.drawRGB(rgbData, 0, width, x, y, width, height, true);
    }
}
