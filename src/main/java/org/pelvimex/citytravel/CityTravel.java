/*
 * Boots the travel application: it measures the screen, picks a 10 or 12 size font set, shows a
 * start canvas with loading messages, builds the main canvas, loads the traffic data from an XML
 * resource, attaches optional logo images and fills the departure and arrival station lists.
 * Startup order matters: the language is loaded before any phrase is read, and only the main font
 * exists when the start canvas is created. The symbol and number fonts are built after that,
 * before the main canvas. Both canvases are constructed with this MIDlet, which holds the shared
 * fonts, phrases, data and display size.
 */
package org.pelvimex.citytravel;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.pelvimex.exgui.ExGUIFont;
import org.pelvimex.util.MultiLanguage;
import org.pelvimex.util.StringEx;
import org.pelvimex.util.VectorEx;

public class CityTravel extends MIDlet {

    /**
     * The main font arrays hold the metrics file at index 0, the glyph image at 1 and the image
     * passed to setImage at 2; the symbol and number arrays hold image first, then metrics.
     */
    String[] filesTahoma10 = {"/org/pelvimex/citytravel/fonts/tahoma.dat", "/org/pelvimex/citytravel/fonts/tahoma10.png", "/org/pelvimex/citytravel/fonts/tahoma10.ct.png"};
    String[] filesTahoma10symbols = {"/org/pelvimex/citytravel/fonts/tahoma10symbols.png", "/org/pelvimex/citytravel/fonts/tahomaSymbols.dat"};
    String[] filesTahoma10numbers = {"/org/pelvimex/citytravel/fonts/tahoma10numbers.png", "/org/pelvimex/citytravel/fonts/tahomaNumbers.dat"};
    String[] filesTahoma12 = {"/org/pelvimex/citytravel/fonts/tahoma.dat", "/org/pelvimex/citytravel/fonts/tahoma12bold.png", "/org/pelvimex/citytravel/fonts/tahoma12bold.ct.png"};
    String[] filesTahoma12symbols = {"/org/pelvimex/citytravel/fonts/tahoma12symbols.png", "/org/pelvimex/citytravel/fonts/tahomaSymbols.dat"};
    String[] filesTahoma12numbers = {"/org/pelvimex/citytravel/fonts/tahoma12numbers.png", "/org/pelvimex/citytravel/fonts/tahomaNumbers.dat"};
    
    /**
     * These start as the 10 size set, and startApp reassigns them.
     */
    String[] filesTahoma = filesTahoma10;
    String[] filesTahomaSymbols = filesTahoma10symbols;
    String[] filesTahomaNumbers = filesTahoma10numbers;

    protected CityTravelCanvasStart  canvasStart;
    protected CityTravelCanvasMain canvasMain;

    public MultiLanguage            ml;
    
    protected ExGUIFont              font;
    protected ExGUIFont              fontSymbols;
    protected ExGUIFont              fontNumbers;

    protected CityTravelData        data;
    
    /**
     * This is the screen height in pixels. It selects the font set and the larger centre logo.
     */
    public int displaySize;

    public CityTravel() throws IOException {
        System.out.println("CityTravel()");
    }
    
    public void startApp() throws MIDletStateChangeException {
        System.out.println("CityTravel.startApp()");
        // Once the main canvas exists, a repeated startApp (for example after pauseApp) returns at
        // once instead of reloading everything.
        if ( canvasMain != null ) {
            return;
        }

        // A value of -1 means no language is stored. Language 0 is loaded so the loading screen
        // has phrases, and at the end the user is asked to select a language.
        if ( CityTravelRecordStore.getLanguage() == -1 ) {
            CityTravelRecordStore.loadLanguage(this,(byte) 0);
        } else {
            CityTravelRecordStore.loadLanguage(this,CityTravelRecordStore.getLanguage());
        }
        
        // This canvas is created only to read the screen size.
        Canvas tc = new TestCanvas();
        displaySize = tc.getHeight();
        
        System.out.println("CityTravel.startApp(): Found display ("+tc.getWidth()+"x"+tc.getHeight()+").");
        int imageTolerance = 0;
        // A height of 320 gets the 12 size set with tolerance 2; exactly 240 is not greater, so it
        // gets the 10 size set with tolerance 1.
        if ( displaySize > 240 ) {
            System.out.println("CityTravel.startApp(): Using 12 size font.");
            filesTahoma = filesTahoma12;
            filesTahomaSymbols = filesTahoma12symbols;
            filesTahomaNumbers = filesTahoma12numbers;
            imageTolerance = 2;
        } else {
            System.out.println("CityTravel.startApp(): Using 10 size font.");
            filesTahoma = filesTahoma10;
            filesTahomaSymbols = filesTahoma10symbols;
            filesTahomaNumbers = filesTahoma10numbers;
            imageTolerance = 1;
        }
        
        font = new ExGUIFont(filesTahoma[1],filesTahoma[0]);
        font.setImage(filesTahoma[2]);
        font.setImageTolerance(imageTolerance, 0, imageTolerance, 0);

        try {
            canvasStart = new CityTravelCanvasStart(this);
            Display.getDisplay(this).setCurrent(canvasStart);
        } catch (Exception e) {
            System.out.println("CityTravel.startApp(): Problem with creating \"CityTravelCanvasStart\" class.");
            System.out.println("                       "+e.getMessage());
            this.notifyDestroyed();
            return;
        }
        
        canvasStart.update(true, ml.getPhrase("LoadingFonts"));
        
        fontSymbols = new ExGUIFont(filesTahomaSymbols[0],filesTahomaSymbols[1]);
        fontNumbers = new ExGUIFont(filesTahomaNumbers[0],filesTahomaNumbers[1]);
        fontNumbers.setCharSpace(1);
        fontNumbers.setWordSpace(1);

        try {
            canvasMain = new CityTravelCanvasMain(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("CityTravel: Could not create: CityTravelCanvasMain : "+e);
        }
        
        try {
            data = new CityTravelData(this);
            data.load(this.getClass().getResourceAsStream("/org/pelvimex/citytravel/traffic/dpmz.xml"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("CityTravel: Could not load: /org/pelvimex/citytravel/traffic/dpmz.xml : "+e);
        }

        canvasStart.update(true, ml.getPhrase("LoadingLogos"));

        try {
            if ( displaySize > 240 ) {
                // On large displays a name such as "logo320.png" becomes "logo480.png".
                data.info.logoCenter = StringEx.replace(data.info.logoCenter, "320", "480");
            }
            // Each logo is optional. An exception skips the remaining logos, but startup
            // continues.
            if ( data.info.logoCenter != null )
                canvasMain.logoCenterImage = Image.createImage("/org/pelvimex/citytravel/traffic/"+data.info.logoCenter);

            if ( data.info.logoTopCenter != null )
                canvasMain.logoTopCenterImage = Image.createImage("/org/pelvimex/citytravel/traffic/"+data.info.logoTopCenter);

            if ( data.info.logoTopRight != null )
                canvasMain.logoTopRightImage = Image.createImage("/org/pelvimex/citytravel/traffic/"+data.info.logoTopRight);
            
            if ( data.info.logoBottomRight != null )
                canvasMain.logoBottomRightImage = Image.createImage("/org/pelvimex/citytravel/traffic/"+data.info.logoBottomRight);
            
        } catch (Exception e) {
            System.out.println("CityTravel: Could not load one of logo files.");
            System.out.println("            "+e.getMessage());
        }

        VectorEx allStations = data.getSortedStations();
        
        
        canvasMain.listDeparture.setItems(allStations.elements());
        // The "AllDepart" phrase is inserted after the departure list is filled, so that it
        // becomes the first entry of the arrival list.
        allStations.insertElementAt(ml.getPhrase("AllDepart"), 0);
        canvasMain.listArrival.setItems( allStations.elements());
        
        // On first run the start canvas stays visible and prompts for a language; otherwise the
        // main canvas is shown with the departure list focused.
        if (CityTravelRecordStore.getLanguage() == -1) {
            canvasStart.update(false, ml.getPhrase("SelectLanguage"));
        } else {
            canvasMain.setActiveControl(canvasMain.listDeparture);
            Display.getDisplay(this).setCurrent(canvasMain);
        }
    }
    
    /**
     * Pausing only logs, and no resources are released.
     */
    public void pauseApp() {
        System.out.println("CityTravel.pauseApp()");
    }

    public void destroyApp(boolean unconditional) {
        System.out.println("CityTravel.destroyApp("+unconditional+")");
    }
}
