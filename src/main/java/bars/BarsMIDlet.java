/*
 * Application entry point. On the first start it opens the record store, reads the saved
 * calculation mode, and then creates and shows the calculator form. Other code reads and changes
 * the mode through GetMode and SetMode. The mode is written back, as a single byte in record 1,
 * only inside destroyApp, which then ends the MIDlet.
 */
package bars;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class BarsMIDlet extends MIDlet
{
  private int         mode;
  /**
   * Record store name. Create is passed as true, so the store is made on the first run.
   */
  private static String storedDataStr = "BarsTimberVolume";
  private RecordStore storedData;
  private BarsVolumeCalculatorForm calcForm;

  public void startApp()
  {
    if(calcForm != null) return; // resumed after pauseApp: the screens keep their data
    mode = 0;

    // the calculation mode is persisted as a single byte in record 1
    try{
      storedData = RecordStore.openRecordStore(storedDataStr, true);
      if(storedData.getNumRecords() > 0)
      {
        ByteArrayInputStream is = new ByteArrayInputStream(storedData.getRecord(1));
        try{
          // A single byte is read, so the mode is 0 to 255. An empty record gives -1, which is
          // turned into 0.
          mode = is.read();
          if(mode < 0) mode = 0;
          is.close();
        }catch(java.io.IOException ioe) {}
      }
    }catch(RecordStoreException rse){}

    ShowCalculatorForm();
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean unconditional)
  {
    try{
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      try{
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits of mode.
        os.write(mode);
        os.close();
        // An existing store has its record 1 overwritten. An empty one gets a new record, which is
        // record 1 in a newly created store.
        if(storedData.getNumRecords() > 0)
        {
          storedData.setRecord(1, os.toByteArray(), 0, os.size());
        }else{
          storedData.addRecord(os.toByteArray(), 0, os.size());
        }
      }catch(java.io.IOException ioe){ ioe.printStackTrace(); }
    }catch(RecordStoreException rse){ rse.printStackTrace(); }

    this.notifyDestroyed();
  }

  public void ShowCalculatorForm()
  {
    // Setting calcForm here is what makes a later startApp return early instead of building the
    // screen again.
    calcForm = new BarsVolumeCalculatorForm(this);
    Display.getDisplay(this).setCurrent(calcForm);
  }

  public int GetMode()
  {
    return(mode);
  }

  public void SetMode(
    int _mode
  )
  {
    mode = _mode;
  }
}

/* end-of-text */
