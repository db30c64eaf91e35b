/*
 * Keeps the chosen language as one byte in record 1 of the "CityTravel" record store and loads the
 * matching XML language resource into the application's MultiLanguage object. getLanguage reads
 * the stored byte, or -1 when nothing is saved or the store fails. setLanguage writes the byte,
 * then loads that language and refreshes the main canvas controls. The byte is used directly as an
 * index into languageFiles.
 */
package org.pelvimex.citytravel;

import javax.microedition.rms.RecordStore;

import org.pelvimex.util.MultiLanguage;

public class CityTravelRecordStore
{
  private static final String recordStoreName = "CityTravel";

  // index 0 English, 1 Slovak, as the language menu lists them
  private static final String[] languageFiles = {"/org/pelvimex/citytravel/languages/english.xml", "/org/pelvimex/citytravel/languages/slovak.xml"};

/**************************************************************************************************/

  public static byte getLanguage()
  {
    // -1 is returned when no language has been saved yet or the store could not be read.
    byte language = -1;
    try
    {
      RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, true);
      // Record ids start at 1, so the first record added holds the language byte.
      if (recordStore.getNumRecords()>0)
        language = recordStore.getRecord(1)[0];
      recordStore.closeRecordStore();
    }
    catch (Exception e)
    {
      System.out.println("CityTravelRecordStore.getLanguage(): "+e);
    }
    return(language);
  }

/**************************************************************************************************/

  public static void loadLanguage(CityTravel cityTravel, byte language)
  {
System.out.println("CityTravelRecordStore.loadLanguage("+language+")");
    try
    {
      // language must be 0 or 1 to index languageFiles.
      cityTravel.ml = new MultiLanguage(cityTravel.getClass().getResourceAsStream(languageFiles[language]));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A failed load reaches the caller as an IllegalArgumentException.
      throw new IllegalArgumentException("CityTravelRecordStore: Could not load: "+languageFiles[language]+" : "+e);
    }
  }

/**************************************************************************************************/

  public static void setLanguage(CityTravel cityTravel, byte language)
  {
System.out.println("CityTravelRecordStore.setLanguage("+language+")");
    try
    {
      RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, true);
      byte[] record = {language};
      // Overwrites record 1 when it exists, else adds it, so the store keeps a single record.
      if (recordStore.getNumRecords()>0)
        recordStore.setRecord(1, record, 0, record.length);
      else
        recordStore.addRecord(record, 0, record.length);
      recordStore.closeRecordStore();
    }
    catch (Exception e)
    {
      System.out.println("CityTravelRecordStore.setLanguage(): "+e);
    }

    // The language is loaded even when saving failed, so the texts still change for this run.
    loadLanguage(cityTravel, language);
    cityTravel.canvasMain.updateControls(false);
  }
}
