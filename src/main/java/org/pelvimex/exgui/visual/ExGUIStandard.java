/*
 * Paints controls by turning each control's style into a bit mask of visual parts and then drawing
 * only the parts whose bits are set. paint() calls styleToVisual() once and then calls, in order,
 * the background, frame, left/right arrow and label painters, so each later part is drawn over the
 * earlier ones. getBorderSize() turns the same mask into insets, and each painter uses those
 * insets to place its shapes and text. getAutoSize() works out a control's size from its items and
 * then adds the same insets. The gap, arc, colour and per-style mask fields are shared by all of
 * these methods and can be changed through the setters or directly.
 */
package org.pelvimex.exgui.visual;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.ExGUIControl;
import org.pelvimex.exgui.ExGUIVisual;
import org.pelvimex.exgui.GraphicsEx;

public class ExGUIStandard extends ExGUIVisual {

  /**
   * Part bits from 1 to 16 choose which painters paint() calls; switch bits from 256 upward change
   * how a chosen part is drawn.
   */
  public static final int VISUAL_BACK = 1;
  public static final int VISUAL_RECT = 2;
  public static final int VISUAL_ARROW_LR = 4;
  public static final int VISUAL_ITEM = 8;
  public static final int VISUAL_ITEMS = 16;
  
  public static final int VISUAL_SWITCH_BACK_ALWAYSNOACTIVE = 256;
  public static final int VISUAL_SWITCH_ITEM_HIGHLIGHT = 512;
  public static final int VISUAL_SWITCH_ITEM_HIGHLIGHT_ALWAYS = 1024;  
  /**
   * Uses the same bit value as VISUAL_SWITCH_ITEM_HIGHLIGHT, so a mask holding either one passes
   * the test for both; the two ALWAYS constants below also share one bit.
   */
  public static final int VISUAL_SWITCH_ITEMS_HIGHLIGHT = 512;
  public static final int VISUAL_SWITCH_ITEMS_HIGHLIGHT_ALWAYS = 1024;
  public static final int VISUAL_SWITCH_ARROW_LR_OUT = 2048;

  /**
   * Gap in pixels between the one-pixel frame line and the content, also used beside each arrow.
   */
  private int spaceSize = 2;

  private int arcWidth = 4;
  private int arcHeight = 4;
  private boolean ignoreArcForBack = true;

  /**
   * Each colour is given whole both to g.setColor, which in MIDP ignores the high byte, and to
   * GraphicsEx.setColorAlpha.
   */
  private int colorLine = 0x000000D0;
  private int colorLineActive = 0x000000FF;
  private int colorBack = 0xC0D0D0D0;
  private int colorBackActive = 0x808080FF;
  private int colorHighlight = 0x804040FF;
  
  /**
   * Mask for each control style, read only through styleToVisual(); styles it does not list get
   * visualButton.
   */
  public int visualHint = VISUAL_BACK | VISUAL_RECT | VISUAL_ITEM | VISUAL_SWITCH_ITEM_HIGHLIGHT | VISUAL_SWITCH_ITEM_HIGHLIGHT_ALWAYS;
  public int visualLabel = VISUAL_BACK | VISUAL_ITEMS;
  public int visualButton = VISUAL_BACK | VISUAL_RECT | VISUAL_ITEMS;
  public int visualSelection = VISUAL_BACK | VISUAL_RECT | VISUAL_ARROW_LR | VISUAL_ITEM | VISUAL_SWITCH_ARROW_LR_OUT;
  public int visualMaskEdit = VISUAL_BACK | VISUAL_RECT | VISUAL_ITEM | VISUAL_SWITCH_ITEM_HIGHLIGHT;
  public int visualMemo = VISUAL_BACK | VISUAL_RECT | VISUAL_ITEMS;
  public int visualMenu = VISUAL_BACK | VISUAL_RECT | VISUAL_ITEMS | VISUAL_SWITCH_ITEMS_HIGHLIGHT;


  public ExGUIStandard() {
    super();
    System.out.println("ExGUIStandard()");
  }


  /**
   * Insets grow with each part drawn around the content. Example with spaceSize 2 and height 20:
   * the frame adds 3 on every side, which leaves 14 rows for the arrows, so each arrow adds 7 + 3
   * and left ends at 13.
   */
  public ExGUIBorderSize getBorderSize(int style, int width, int height) {
    ExGUIBorderSize result = new ExGUIBorderSize(0, 0, 0, 0);
    int useVisual = styleToVisual(style);

    if ((useVisual & VISUAL_RECT) == VISUAL_RECT) {
      result.left += 1 + spaceSize;
      result.top += 1 + spaceSize;
      result.right += 1 + spaceSize;
      result.bottom += 1 + spaceSize;
    }

    if ((useVisual & VISUAL_ARROW_LR) == VISUAL_ARROW_LR) {
        // The arrow width depends on the content height, so the frame insets must already be in
        // result at this point.
        int heightForArrow = height - result.top - result.bottom;
        result.left += heightForArrow / 2 + 1 + spaceSize;
        result.right += heightForArrow / 2 + 1 + spaceSize;
    }

    // With the OUT switch the arrows sit outside the frame, so the frame inset is taken back off
    // the sides (13 becomes 10 in the example above).
    if ((useVisual & VISUAL_RECT) == VISUAL_RECT && (useVisual & VISUAL_ARROW_LR) == VISUAL_ARROW_LR && (useVisual & VISUAL_SWITCH_ARROW_LR_OUT) == ExGUIStandard.VISUAL_SWITCH_ARROW_LR_OUT) {
      result.left -= 1 + spaceSize;
      result.right -= 1 + spaceSize;
    }

    return(result);
  }


  public ExGUIBorderSize getBorderSize(ExGUIControl control) {
    return(getBorderSize(control.getStyle(), control.getWidth(), control.getHeight()));
  }


  /**
   * If the control has no font, the size stays at the inherited defaults.
   */
  public ExGUISize getAutoSize(ExGUIControl control) {
    ExGUISize size = new ExGUISize(DEF_WIDTH, DEF_HEIGHT);

    if (control.getFont() != null) {
      size.width = 0;
      size.height = 0;
      int itemCount = 0;
      int maxWidth = 0;
      Enumeration tempItems = control.getItems();
      while(tempItems.hasMoreElements()) {
        itemCount++;
        Object item = tempItems.nextElement();
        int tempWidth = control.getFont().getWidth(item.toString());
        if (tempWidth > maxWidth) maxWidth = tempWidth;
      }
      size.width += maxWidth;
      if ((styleToVisual(control.getStyle()) & VISUAL_ITEM) == VISUAL_ITEM) {
        // A single-item style is one font line tall; the + 1 - 1 matches the row pitch used in the
        // multi-line case.
        size.height += control.getFont().getHeight() + 1 - 1;
      } else {
        // Rows are font height + 1 apart with no gap after the last one. With height 10 and 3
        // items this gives 11 * 3 - 1 = 32, and with no items it gives -1.
        size.height += (control.getFont().getHeight() + 1) * itemCount - 1;
      }

      // getBorderSize() is called a second time with the full height because the arrow width
      // depends on height; the first call only fixes top and bottom.
      ExGUIBorderSize borderSize = getBorderSize(control.getStyle(), size.width, size.height);
      size.height += borderSize.top + borderSize.bottom;
      borderSize = getBorderSize(control.getStyle(), size.width, size.height);
      size.width += borderSize.left + borderSize.right;
   }

    return(size);
  }


  public int styleToVisual(int style) {
    switch (style) {
      case ExGUIControl.STYLE_HINT:
      {
        return(visualHint);
      }
      case ExGUIControl.STYLE_LABEL:
      {
        return(visualLabel);
      }
      case ExGUIControl.STYLE_BUTTON:
      {
        return(visualButton);
      }
      case ExGUIControl.STYLE_SELECTION:
      {
        return(visualSelection);
      }
      case ExGUIControl.STYLE_MASKEDIT:
      {
        return(visualMaskEdit);
      }
      case ExGUIControl.STYLE_MEMO:
      {
        return(visualMemo);
      }
      case ExGUIControl.STYLE_MENU:
      {
        return(visualMenu);
      }
      default:
      {
        return(visualButton);
      }
    }
  }


  public void setSpaceSize(int spaceSize) {
    this.spaceSize = spaceSize;
  }


  public int getSpaceSize() {
    return(spaceSize);
  }


  public void setArc(int arcWidth, int arcHeight) {
    this.arcWidth = arcWidth;
    this.arcHeight = arcHeight;
  }


  public void setIgnoreArcForBack(boolean ignoreArcForBack) {
    this.ignoreArcForBack = ignoreArcForBack;
  }


  public boolean getIgnoreArcForBack() {
    return(ignoreArcForBack);
  }


  public void setColorLine(int colorLine, int colorLineActive) {
    this.colorLine = colorLine;
    this.colorLineActive = colorLineActive;
  }


  public void setColorBack(int colorBack, int colorBackActive) {
    this.colorBack = colorBack;
    this.colorBackActive = colorBackActive;
  }


  public void setColorHighlight(int colorHighlight) {
    this.colorHighlight = colorHighlight;
  }
  

  /**
   * The active background colour is used only when the control is active and its mask lacks
   * VISUAL_SWITCH_BACK_ALWAYSNOACTIVE.
   */
  public void paintBack(Graphics g, ExGUIControl c) {
    GraphicsEx gex = new GraphicsEx(g);

    if ((styleToVisual(c.getStyle()) & VISUAL_SWITCH_BACK_ALWAYSNOACTIVE) != VISUAL_SWITCH_BACK_ALWAYSNOACTIVE) {
      g.setColor(c.getActive() ? colorBackActive : colorBack);
      gex.setColorAlpha(c.getActive() ? colorBackActive: colorBack);
    } else {
      g.setColor(colorBack);
      gex.setColorAlpha(colorBack);
    }

    // When ignoreArcForBack is set or both arcs are zero, the fill is square and goes through
    // GraphicsEx; otherwise g draws it as a rounded fill.
    if (ignoreArcForBack || (arcWidth == 0 && arcHeight == 0)) gex.fillRect(c.getLeft(), c.getTop(), c.getWidth(), c.getHeight()); else
      g.fillRoundRect(c.getLeft(), c.getTop(), c.getWidth(), c.getHeight(), arcWidth, arcHeight);
  }


  public void paintRect(Graphics g, ExGUIControl c) {
    GraphicsEx gex = new GraphicsEx(g);
    int shiftLeft = 0;
    int shiftRight = 0;
    int useVisual = styleToVisual(c.getStyle());

    // With the arrows outside, the frame is moved inwards by each arrow's width (border inset
    // minus the gap and line) so it runs between the two arrows.
    if ((useVisual & VISUAL_RECT) == VISUAL_RECT && (useVisual & VISUAL_ARROW_LR) == VISUAL_ARROW_LR && (useVisual & VISUAL_SWITCH_ARROW_LR_OUT) == VISUAL_SWITCH_ARROW_LR_OUT) {
      ExGUIBorderSize borderSize = getBorderSize(c);
      shiftLeft += borderSize.left - spaceSize - 1;
      shiftRight -= borderSize.right - spaceSize - 1;
    }

    g.setColor(c.getActive() ? colorLineActive : colorLine);
    gex.setColorAlpha(c.getActive() ? colorLineActive : colorLine);

    // The rounded path subtracts 1 from width and height because MIDP drawRoundRect covers one
    // pixel more than the given size.
    if (arcWidth == 0 && arcHeight == 0) gex.drawRect(c.getLeft() + shiftLeft, c.getTop(), c.getWidth() - shiftLeft + shiftRight, c.getHeight()); else
      g.drawRoundRect(c.getLeft() + shiftLeft, c.getTop(), c.getWidth() - 1 - shiftLeft + shiftRight, c.getHeight() - 1, arcWidth, arcHeight);
  }


  public void paintArrowLR(Graphics g, ExGUIControl c) {
    GraphicsEx gex = new GraphicsEx(g);

    g.setColor(c.getActive() ? colorLineActive : colorLine);
    gex.setColorAlpha(c.getActive() ? colorLineActive : colorLine);
    
    ExGUIBorderSize borderSize = getBorderSize(c);

    g.setColor(c.getActive() ? colorLineActive : colorLine);
    // Each arrow starts as a vertical line spanning the content height beside the content, then
    // moves one pixel outward while losing a pixel at each end. Rows 0 to 4 give lines of 5, 3 and
    // 1 pixels, which form a triangle pointing outward.
    int arrowX = c.getLeft() + borderSize.left - spaceSize - 1;
    int arrowY1 = c.getTop() + borderSize.top;
    int arrowY2 = c.getBottom() - borderSize.bottom;
    while(arrowY1 <= arrowY2) {
      gex.drawLine(arrowX, arrowY1, arrowX, arrowY2);
      arrowY1++;
      arrowY2--;
      arrowX--;
    }

    // The right arrow mirrors the left one but draws through g instead of gex.
    g.setColor(c.getActive() ? colorLineActive : colorLine);
    arrowX = c.getRight() - borderSize.right + spaceSize + 1;
    arrowY1 = c.getTop() + borderSize.top;
    arrowY2 = c.getBottom() - borderSize.bottom;
    while(arrowY1 <= arrowY2) {
      g.drawLine(arrowX, arrowY1, arrowX, arrowY2);
      arrowY1++;
      arrowY2--;
      arrowX++;
    }
  }


  public void paintLabel(Graphics g, ExGUIControl c) {
    // The highlight is painted first so the text is drawn on top of it.
    if (c.getItem() == null) return;

    if ((styleToVisual(c.getStyle()) & VISUAL_SWITCH_ITEM_HIGHLIGHT) == VISUAL_SWITCH_ITEM_HIGHLIGHT) paintLabelHighlight(g, c);

    ExGUIBorderSize borderSize = getBorderSize(c);
    int shiftX = borderSize.left;
    int shiftY = borderSize.top;

    // Clips drawing to the area to the right of and below the top-left insets; the clip is left
    // set after the method returns.
    g.setClip(c.getLeft() + shiftX, c.getTop() + shiftY, c.getWidth() - shiftX, c.getHeight() - shiftY);

    String label = "";
    try {
      label = c.getItem().toString();
    } catch(Exception ex) {
      label = "error toString()";
    }

    paintLabel(g, c, c.getLeft() + shiftX, c.getTop() + shiftY, label);
  }


  public void paintLabels(Graphics g, ExGUIControl c) {
    if (c.getItems() == null) return;

    if ((styleToVisual(c.getStyle()) & VISUAL_SWITCH_ITEMS_HIGHLIGHT) == VISUAL_SWITCH_ITEMS_HIGHLIGHT) paintLabelsHighlight(g, c);

    ExGUIBorderSize borderSize = getBorderSize(c);
    int shiftX = borderSize.left;
    int shiftY = borderSize.top;

    g.setClip(c.getLeft() + shiftX, c.getTop() + shiftY, c.getWidth() - shiftX, c.getHeight() - shiftY);
    // Each line advances by font height + 1, the same row pitch that getAutoSize() uses.
    int currTop = c.getTop() + shiftY;
    Enumeration tempItems = c.getItems();
    while(tempItems.hasMoreElements()) {
      String label = "";
      try {
        label = tempItems.nextElement().toString();
      } catch(Exception ex) {
        label = "error toString()";
      }
      paintLabel(g, c, c.getLeft() + shiftX, currTop, label);
      currTop += c.getFont().getHeight() + 1;
    }
  }


  public void paintLabelHighlight(Graphics g, ExGUIControl c) {
    if (c.getItem() == null) return;
    // An inactive control gets a highlight only if its mask has the ALWAYS switch.
    if (!c.getActive() && (styleToVisual(c.getStyle()) & VISUAL_SWITCH_ITEM_HIGHLIGHT_ALWAYS) != VISUAL_SWITCH_ITEM_HIGHLIGHT_ALWAYS) return;

    String label = ""; try {label = c.getItem().toString();} catch(Exception ex) {label = "error toString()";}
    // The character range must be non-empty, start inside the label and end no later than its
    // length; otherwise nothing is drawn.
    if (c.getItemHighlightFrom() < 0 || c.getItemHighlightTo() < 0 || c.getItemHighlightFrom() == c.getItemHighlightTo() || c.getItemHighlightFrom() > label.length() - 1 || c.getItemHighlightTo() > label.length()) return;

    // The highlight's x position and width come from the pixel widths of label prefixes. For
    // "abcdef" with range 1 to 3, the band spans from width("a") to width("abc").
    int labelHighlightSizeFrom = c.getFont().getWidth(label.substring(0, c.getItemHighlightFrom()));
    if (labelHighlightSizeFrom < 0) labelHighlightSizeFrom = 0;
    int labelHighlightSizeTo = c.getFont().getWidth(label.substring(0, c.getItemHighlightTo()));
    int labelHighlightSize = labelHighlightSizeTo - labelHighlightSizeFrom;

    ExGUIBorderSize borderSize = getBorderSize(c);
    int shiftX = borderSize.left;
    int shiftY = borderSize.top;

    GraphicsEx gex = new GraphicsEx(g);

    g.setColor(colorHighlight);
    gex.setColorAlpha(colorHighlight);

    // The band is one font line tall at the top of the content area and follows the same square or
    // rounded rule as paintBack().
    if (ignoreArcForBack || (arcWidth == 0 && arcHeight == 0)) gex.fillRect(c.getLeft() + shiftX + labelHighlightSizeFrom, c.getTop() + shiftY, labelHighlightSize, c.getFont().getHeight()); else
      g.fillRoundRect(c.getLeft() + shiftX + labelHighlightSizeFrom, c.getTop() + shiftY, labelHighlightSize, c.getFont().getHeight(), arcWidth, arcHeight);
  }


  public void paintLabelsHighlight(Graphics g, ExGUIControl c) {
    // The null check is on the single item, not on the item list.
    if (c.getItem() == null) return;
    if (!c.getActive() && (styleToVisual(c.getStyle()) & VISUAL_SWITCH_ITEMS_HIGHLIGHT_ALWAYS) != VISUAL_SWITCH_ITEMS_HIGHLIGHT_ALWAYS) return;

    if (c.getItemsHighlightFrom() < 0 || c.getItemsHighlightTo() < 0 || c.getItemsHighlightFrom() == c.getItemsHighlightTo()) return;

    System.out.println("item=" + c.getItem());
    System.out.println("itemFrom='" + c.getItemsHighlightFrom() + "'");
    System.out.println("itemTo='" + c.getItemsHighlightTo() + "'");

    ExGUIBorderSize borderSize = getBorderSize(c);
    int shiftX = borderSize.left;
    int shiftY = borderSize.top;

    GraphicsEx gex = new GraphicsEx(g);

    g.setColor(colorHighlight);
    gex.setColorAlpha(colorHighlight);

    // Rows from through to minus one are covered. With font height 10 and range 2 to 4, the band
    // starts 22 pixels below the content top and is 22 pixels tall. Its width takes the left inset
    // off both sides.
    if (ignoreArcForBack || (arcWidth == 0 && arcHeight == 0)) gex.fillRect(c.getLeft() + shiftX, c.getTop() + shiftY + c.getItemsHighlightFrom() * (c.getFont().getHeight() + 1), c.getWidth() - (shiftX * 2), (c.getItemsHighlightTo() - c.getItemsHighlightFrom()) * (c.getFont().getHeight() + 1)); else
      g.fillRoundRect(c.getLeft() + shiftX, c.getTop() + shiftY + c.getItemsHighlightFrom() * (c.getFont().getHeight() + 1), c.getWidth() - (shiftX * 2), (c.getItemsHighlightTo() - c.getItemsHighlightFrom()) * (c.getFont().getHeight() + 1), arcWidth, arcHeight);
  }


  public void paint(Graphics g, ExGUIControl c) {
    int useVisual = styleToVisual(c.getStyle());
    if ((useVisual & VISUAL_BACK) == VISUAL_BACK) paintBack(g, c);
    if ((useVisual & VISUAL_RECT) == VISUAL_RECT) paintRect(g, c);
    if ((useVisual & VISUAL_ARROW_LR) == VISUAL_ARROW_LR) paintArrowLR(g, c);
    // VISUAL_ITEM takes precedence, so a mask with both label bits paints only the single item.
    if ((useVisual & VISUAL_ITEM) == VISUAL_ITEM) paintLabel(g, c); else
      if ((useVisual & VISUAL_ITEMS) == VISUAL_ITEMS) paintLabels(g, c);
  }


}
