/*
 * Builds the main search screen: two station lists, a masked departure date-time editor, a hidden
 * month menu, a search button, and six labels that show results as parallel columns. The
 * constructor styles the canvas and calls updateControls(true) to create and lay out every
 * control, then registers them. With false, updateControls only reloads phrases and lays out the
 * existing controls again. controlLeave keeps departureTime in step with the editor text, and the
 * search button passes departureTime and the two selected stations to cityTravel.data.search.
 * Moving the editor onto its month field opens menuTime instead of accepting typed input.
 */
package org.pelvimex.citytravel;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.ExGUICanvasListener;
import org.pelvimex.exgui.ExGUIControl;
import org.pelvimex.exgui.GraphicsEx;
import org.pelvimex.exgui.control.ExGUIButton;
import org.pelvimex.exgui.control.ExGUIButtonListener;
import org.pelvimex.exgui.control.ExGUILabel;
import org.pelvimex.exgui.control.ExGUIList;
import org.pelvimex.exgui.control.ExGUIMaskEdit;
import org.pelvimex.exgui.control.ExGUIMaskEditListener;
import org.pelvimex.exgui.visual.ExGUIStandard;
import org.pelvimex.util.DateEx;
import org.pelvimex.util.KeyInputConfigNumbers;
import org.pelvimex.util.StringEx;
import org.pelvimex.util.VectorEx;

public class CityTravelCanvasMain extends ExGUICanvas implements ExGUICanvasListener, ExGUIButtonListener, ExGUIMaskEditListener
{
  /**
   * Supplies the phrase lookup ml, the fonts, displaySize and the station data used throughout the
   * screen.
   */
  private CityTravel cityTravel;

  protected Image logoCenterImage;
  protected Image logoTopCenterImage;
  protected Image logoTopRightImage;
  protected Image logoBottomRightImage;

  protected ExGUIList listDeparture;
  protected ExGUIList listArrival;
  protected ExGUIMaskEdit maskEditTime;
  protected ExGUIMenuMonths menuTime;
  protected ExGUIButton buttonSearch;

  protected ExGUILabel labelSearch;
  protected ExGUILabel labelFoundDeparture;
  protected ExGUILabel labelFoundTag;
  protected ExGUILabel labelFoundArrive;
  protected ExGUILabel labelFoundSymbols;
  protected ExGUILabel labelFoundNumbers;

  /**
   * Parsed value behind maskEditTime, created once with the pattern "hh:mm  dD MMM YYYY".
   */
  protected DateEx departureTime;
  protected DateEx arrivalTime;

  /**
   * Month names in the current language with index 0 for January, used to format departureTime and
   * to match the editor's month text to a menu index.
   */
  protected String[] localizedMonths;

/**************************************************************************************************************/

  public CityTravelCanvasMain(CityTravel cityTravel)
  {
System.out.println("CityTravelCanvasMain()");
    // Full-screen mode is switched on only when the key adapter reports the Nokia platform.
    if (getKeyCodeAdapter().getPlatformName().equals("Nokia"))
      setFullScreenMode(true);

    this.cityTravel = cityTravel;

    ExGUIStandard visual = new ExGUIStandard();
    visual.visualSelection = ExGUIStandard.VISUAL_BACK | ExGUIStandard.VISUAL_ARROW_LR | ExGUIStandard.VISUAL_ITEM;
    visual.setColorLine(0xFF000000, 0xFFB02000);
    visual.setColorBack(0xC0FFFFFF, 0xA0A0D0A0);
    visual.setColorHighlight(0xFF80A080);
    setDefaultVisual(visual);
    setDefaultFont(cityTravel.font);

    // Must run before the addControl calls, because on the first call it is what creates the
    // controls they add.
    updateControls(true);

    addControl(labelSearch);
    addControl(labelFoundDeparture);
    addControl(labelFoundTag);
    addControl(labelFoundArrive);
    addControl(labelFoundSymbols);
    addControl(labelFoundNumbers);
    addControl(listDeparture);
    addControl(listArrival);
    addControl(maskEditTime);
    addControl(menuTime);
    addControl(buttonSearch);

    // Registering itself as listener is what routes controlEnter and controlLeave to this class.
    addListener(this);
  }

/**************************************************************************************************************/

  void updateControls(boolean createControls)
  {
System.out.println("CityTravelCanvasMain.updateControls("+createControls+")");

    // Rebuilt on every call, so the month names follow a language change.
    localizedMonths = new String[]
    {
      cityTravel.ml.getPhrase("Month.Jan"),
      cityTravel.ml.getPhrase("Month.Feb"),
      cityTravel.ml.getPhrase("Month.Mar"),
      cityTravel.ml.getPhrase("Month.Apr"),
      cityTravel.ml.getPhrase("Month.May"),
      cityTravel.ml.getPhrase("Month.Jun"),
      cityTravel.ml.getPhrase("Month.Jul"),
      cityTravel.ml.getPhrase("Month.Aug"),
      cityTravel.ml.getPhrase("Month.Sep"),
      cityTravel.ml.getPhrase("Month.Oct"),
      cityTravel.ml.getPhrase("Month.Nov"),
      cityTravel.ml.getPhrase("Month.Dec")
    };

    // Created only on the first call, so later calls keep the time the user chose and only swap
    // its month names.
    if (createControls==true)
      departureTime = new DateEx("hh:mm  dD MMM YYYY");
    // A failure is printed and ignored, and departureTime keeps its previous month names.
    try {
      departureTime.setMonthNames(localizedMonths);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (createControls==true)
      arrivalTime = null;

    if (createControls==true)
      listDeparture = new ExGUIList("listDeparture", this);
    listDeparture.setLeftTop(10, 5);
    // The list spans the canvas width minus a 10-pixel margin on each side.
    listDeparture.setWidthHeight(getWidth()-10*2, listDeparture.getHeight()+2);

    if (createControls==true)
      listArrival = new ExGUIList("listArrival", this);
    listArrival.setLeftTop(10, listDeparture.getTop()+listDeparture.getHeight()+5);
    listArrival.setWidthHeight(getWidth()-10*2, listArrival.getHeight()+2);

    // Without loaded data, the lists keep whatever items they already have.
    if (cityTravel.data!=null)
    {
      VectorEx sortedStations = cityTravel.data.getSortedStations();
      listDeparture.setItems(sortedStations.elements());
      // The departure list is filled before the localized "AllDepart" entry is inserted at index
      // 0, and the arrival list is then given the vector with that entry first.
      sortedStations.insertElementAt(cityTravel.ml.getPhrase("AllDepart"), 0);
      listArrival.setItems(sortedStations.elements());
    }

    if (createControls==true)
      buttonSearch = new ExGUIButton("buttonSearch", this);
    buttonSearch.setListener(this);
    buttonSearch.setItems(cityTravel.ml.getPhrase("Search"));
    // The button is right-aligned with a 10-pixel margin and 5 pixels below the arrival list, on
    // the same row as maskEditTime.
    buttonSearch.setLeftTop(getWidth()-buttonSearch.getWidth()-10, listArrival.getTop()+listArrival.getHeight()+5);

    if (createControls==true)
    {
      maskEditTime = new ExGUIMaskEdit("maskEditTime", this);
      maskEditTime.getKeyInputConfig().applyKeyInputConfig(new KeyInputConfigNumbers());
    }
    maskEditTime.setLeftTop(13, listArrival.getTop()+listArrival.getHeight()+5);
    // The editor text is always the formatted departureTime, so its character offsets follow the
    // date pattern.
    maskEditTime.setItems(departureTime.toString());
    // The width comes from a sample string shaped like the pattern, plus 5 pixels.
    maskEditTime.setWidth(maskEditTime.getFont().getWidth("00:00  00 Mmm 0000")+5);
    if (createControls==true)
    {
      // Each pair brackets one field of "hh:mm  dD MMM YYYY", with the end offset just past the
      // field: hours, minutes, day, month (10-13) and year. This makes the month field position 3,
      // which changedPosition checks for.
      maskEditTime.addPositions(0, 2);
      maskEditTime.addPositions(3, 5);
      maskEditTime.addPositions(7, 9);
      maskEditTime.addPositions(10, 13);
      maskEditTime.addPositions(14, 18);
      maskEditTime.setPosition(0);
      maskEditTime.addListener(this);
    }

    if (createControls==true)
      menuTime = new ExGUIMenuMonths("menuTime", this, maskEditTime);
    // Places the menu's left edge under the month text: the start offset 13 plus the width of the
    // first 10 characters, "hh:mm  dD ".
    menuTime.setLeftTop(13+maskEditTime.getFont().getWidth(maskEditTime.getItem().toString().substring(0, 10)), 10);
    // Cleared first so that repeated calls do not add the twelve months again.
    menuTime.clearItems();
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Jan"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Feb"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Mar"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Apr"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.May"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Jun"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Jul"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Aug"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Sep"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Oct"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Nov"));
    menuTime.addItems(cityTravel.ml.getPhrase("Month.Dec"));
    // Hidden only when first created; later calls leave its visibility alone.
    if (createControls==true)
      menuTime.hide();

    if (createControls==true)
    {
      // A single visual object is shared by all six result labels.
      ExGUIStandard labelFoundGui = new ExGUIStandard();
      labelFoundGui.visualLabel = ExGUIStandard.VISUAL_ITEMS;

      labelSearch = new ExGUILabel("labelSearch", this);
      labelSearch.setVisual(labelFoundGui);

      labelFoundDeparture = new ExGUILabel("labelFoundDeparture", this);
      labelFoundDeparture.setVisual(labelFoundGui);

      labelFoundTag = new ExGUILabel("labelFoundTag", this);
      labelFoundTag.setVisual(labelFoundGui);
      labelFoundTag.setFont(cityTravel.fontSymbols);

      labelFoundArrive = new ExGUILabel("labelFoundArrive", this);
      labelFoundArrive.setVisual(labelFoundGui);

      labelFoundSymbols = new ExGUILabel("labelFoundSymbols", this);
      labelFoundSymbols.setVisual(labelFoundGui);
      labelFoundSymbols.setFont(cityTravel.fontSymbols);

      labelFoundNumbers = new ExGUILabel("labelFoundNumbers", this);
      labelFoundNumbers.setVisual(labelFoundGui);
      labelFoundNumbers.setFont(cityTravel.fontNumbers);
    }

    // The result area starts 15 pixels below the button, under the separator line and panel that
    // paint draws at +5 and +10.
    int labelSearchTop = buttonSearch.getTop()+buttonSearch.getHeight()+5+5+5;
    // Places the status text about midway down the remaining space, raised by one font height. For
    // example, with the button bottom at 100 and canvas height 320, the top is 115 + 102 - font
    // height.
    labelSearch.setTop(labelSearchTop+((getHeight()-labelSearchTop)/2)-cityTravel.font.getHeight());

    labelSearch.setItems("");
    // The column x positions are: symbols 25, numbers 27 or 28, departure 55, tag 80 or 100, and
    // arrival 95 or 125, depending on screen size.
    labelFoundDeparture.setLeftTop(55, labelSearchTop);
    labelFoundDeparture.setItems("");
    if (cityTravel.displaySize>240)
    {
      labelFoundTag.setLeftTop(100, labelSearchTop);
    }
    else
    {
      labelFoundTag.setLeftTop(80, labelSearchTop);
    }
    labelFoundTag.setItems("");
    if (cityTravel.displaySize>240)
    {
      labelFoundArrive.setLeftTop(125, labelSearchTop);
    }
    else
    {
      labelFoundArrive.setLeftTop(95, labelSearchTop);
    }
    labelFoundArrive.setItems("");

    labelFoundSymbols.setLeftTop(25, labelSearchTop);
    labelFoundSymbols.setItems("");

    // The same height threshold of 250 raises the result limit to 11 in buttonPressed.
    if (getHeight()>=250)
      labelFoundNumbers.setLeftTop(28, labelSearchTop);
    else
      labelFoundNumbers.setLeftTop(27, labelSearchTop);
    labelFoundNumbers.setItems("");
  }

/**************************************************************************************************************/

  void init()
  { System.out.println("CityTravelCanvasMain.init()");
  }

  void destroy()
  { System.out.println("CityTravelCanvasMain.destroy()");
  }

/**************************************************************************************************************/

  public void controlEnter(ExGUIControl control)
  {
  }

/**************************************************************************************************************/

  public void controlLeave(ExGUIControl control)
  {
    // Parses the edited text into departureTime, then writes back the reformatted value, so the
    // editor shows what DateEx actually accepted.
    if (control==maskEditTime)
    {
      departureTime.fromString(maskEditTime.getItem().toString());
System.out.println("departureTime: "+departureTime);
      maskEditTime.setItems(departureTime.toString());
    }
  }

/**************************************************************************************************************/

  public void buttonPressed(ExGUIButton button)
  {
    if (button==buttonSearch)
    {
      // Showing "Searching", clearing the columns and calling serviceRepaints before the search
      // makes the message visible while the search runs.
      labelSearch.setItems(cityTravel.ml.getPhrase("Searching"));
      labelFoundDeparture.clearItems();
      labelFoundTag.clearItems();
      labelFoundArrive.clearItems();
      labelFoundSymbols.clearItems();
      labelFoundNumbers.clearItems();
      repaint();
      serviceRepaints();
      // The arrival text may be the "AllDepart" phrase, which is passed as-is.
      VectorEx searchResult = cityTravel.data.search(listDeparture.getItem().toString(), listArrival.getItem().toString(), departureTime);
      // The number of rows is limited to what fits: 7 rows, or 11 on canvases at least 250 pixels
      // tall.
      int maxResults = 7;
      if (getHeight()>=250)
        maxResults = 11;
      if (searchResult.size()>maxResults)
        searchResult.setSize(maxResults);
      if (searchResult.size()!=0)
      {
        labelFoundDeparture.clearItems();
        labelFoundTag.clearItems();
        labelFoundArrive.clearItems();
        labelFoundSymbols.clearItems();
        labelFoundNumbers.clearItems();

        // Each result adds exactly one item to each of the five column labels, which keeps the
        // rows aligned by index.
        Enumeration tempEnum = searchResult.elements();
        CityTravelDataSearch tempDataSearch;
        while (tempEnum.hasMoreElements())
        {
          tempDataSearch = (CityTravelDataSearch)tempEnum.nextElement();
          labelFoundDeparture.addItems(tempDataSearch.departure.toString());
          // An arrival of "00:00" is treated as having no arrival. Empty items are still added so
          // that the rows stay aligned.
          if (tempDataSearch.arrival.toString().equals("00:00"))
          {
            labelFoundArrive.addItems("");
            labelFoundTag.addItems("");
          }
          else
          {
            // The duration is the millisecond difference divided down to whole minutes. For
            // example, a gap of 1,620,000 ms gives "(27min)".
            labelFoundArrive.addItems(tempDataSearch.arrival.toString()+"     ("+((tempDataSearch.arrival.getTime()-tempDataSearch.departure.getTime())/1000/60)+"min)");
            labelFoundTag.addItems("-");
          }

          labelFoundSymbols.addItems("O");

          String smallSpace = "";
          String bigSpace = "";
          // Only the padding for one-character lines differs by screen size.
          if (cityTravel.displaySize>240)
          {
            bigSpace   = "       ";
            smallSpace = "    ";
          }
          else
          {
            bigSpace   = "      ";
            smallSpace = "    ";
          }

          // Strips the letters A, N and a from the line text and stores the result back in the
          // result object.
          tempDataSearch.line = StringEx.replace(tempDataSearch.line, "A", "");
          tempDataSearch.line = StringEx.replace(tempDataSearch.line, "N", "");
          tempDataSearch.line = StringEx.replace(tempDataSearch.line, "a", "");
          // Pads short line texts to right-align them. For example, "5" on a display wider than
          // 240 becomes seven spaces followed by "5"; lines of three or more characters are not
          // padded.
          if (tempDataSearch.line.length()==1)
          {
            labelFoundNumbers.addItems(bigSpace+tempDataSearch.line);
            continue;
          }
          if (tempDataSearch.line.length()==2)
          {
            labelFoundNumbers.addItems(smallSpace+tempDataSearch.line);
            continue;
          }
          labelFoundNumbers.addItems(tempDataSearch.line);
        }

        labelSearch.setItems("");
      }
      else
        labelSearch.setItems(cityTravel.ml.getPhrase("NotFound"));
    }
    repaint();
  }

/**************************************************************************************************************/

  public boolean changeValue(ExGUIMaskEdit maskEdit, char c)
  {
    // Only digits are accepted; any other key returns false.
    if ((c>='0')&&(c<='9'))
    {
      char[] label = maskEdit.getItem().toString().toCharArray();
      // Overwrites the character at the field start plus the sub-position. For example, position
      // start 7 with sub-position 1 replaces the second day digit.
      label[maskEdit.getPositionFrom()+maskEdit.getSubPosition()] = c;
      maskEdit.setItems(new String(label));
      return(valueIsCorrect(maskEdit));
    }
    else
      return(false);
  }

/**************************************************************************************************************/

  public void updateLabelHighlight(ExGUIMaskEdit maskEdit)
  {
  }

/**************************************************************************************************************/

  public void changedPosition(ExGUIMaskEdit maskEdit)
  {
    // position 3 is the month field: pick it from the month menu instead of typing
    if ((maskEdit==getActiveControl())&&(maskEdit.getPosition()==3))
    {
      // Characters 10-13 hold the month name. If none of localizedMonths matches, the menu keeps
      // its previous index.
      String selectedMonth = maskEdit.getItem().toString().substring(10, 13);
      for (int monthIndex=0; monthIndex<12; monthIndex++)
      {
        if (localizedMonths[monthIndex].equals(selectedMonth))
          menuTime.setIndex(monthIndex);
      }
      menuTime.show();
      // Focus moves to the menu, so the next keys choose a month rather than editing the text.
      setActiveControl(menuTime);
    }
  }

/**************************************************************************************************************/

  public boolean valueIsCorrect(ExGUIMaskEdit maskEdit)
  {
    // Accepts every value, so changeValue never rejects a digit.
    return(true);
  }

/**************************************************************************************************************/

  public void paint(Graphics g)
  {
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, getWidth(), getHeight());

    // Each logo is drawn only if its image is set.
    if (logoCenterImage!=null)
      g.drawImage(logoCenterImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
    if (logoTopCenterImage!=null)
      g.drawImage(logoTopCenterImage, getWidth()/2, 3, Graphics.HCENTER | Graphics.TOP);
    if (logoTopRightImage!=null)
      g.drawImage(logoTopRightImage, getWidth()-3, 3, Graphics.RIGHT | Graphics.TOP);
    if (logoBottomRightImage!=null)
      g.drawImage(logoBottomRightImage, getWidth()-3, getHeight()-3, Graphics.RIGHT | Graphics.BOTTOM);

    g.setClip(0, 0, getWidth(), getHeight());

    g.setColor(0);
    // Draws a 1-pixel separator 5 pixels below the button, inset 10 pixels on each side.
    g.drawRect(10, buttonSearch.getTop()+buttonSearch.getHeight()+5, getWidth()-20, 1);

    GraphicsEx gex = new GraphicsEx(g);
    gex.setColorAlpha(0xC0FFFFFF);
    // The translucent result panel starts 10 pixels below the button. Its height is the canvas
    // height minus 75, whatever the button position.
    gex.fillRect(10, buttonSearch.getTop()+buttonSearch.getHeight()+5+5, getWidth()-20, getHeight()-70-5);

    // Re-centred on every paint because the status text changes; the cast requires the item to be
    // a String.
    labelSearch.setLeft((getWidth()-labelSearch.getFont().getWidth((String)labelSearch.getItem()))/2);

    // Controls are drawn last, on top of the background, logos and panel.
    super.paint(g);
  }

  protected void sizeChanged(int w, int h)
  {
  }

/**************************************************************************************************************/

  public void update(String searchInfo)
  {
    // Progress callback that appends the given info to the "SearchingLine" phrase and forces an
    // immediate repaint.
    labelSearch.setItems(cityTravel.ml.getPhrase("SearchingLine")+searchInfo);
    repaint();
    serviceRepaints();
  }
}
