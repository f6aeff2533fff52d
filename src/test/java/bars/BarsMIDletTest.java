/*
 * Checks the MIDlet's life cycle and its fixed screens. These are the start form with its three
 * fields and commands, and the About and Help screens that return to the same form object through
 * "x". It also checks that pausing and resuming keep the results, and that every exit path saves
 * the calculation method and destroys the MIDlet.
 */
package bars;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class BarsMIDletTest
{
  @Test
  public void startShowsCalculatorForm() throws Exception
  {
    Phone phone = new Phone("memory");
    Form form = phone.form;
    assertSame(form, phone.screen());
    assertEquals("Bars Timber Volume", form.getTitle());
    // The field order (length, diameter, quantity) matches the argument order of Phone.calculate.
    assertEquals(3, form.size());
    assertEquals("Длина (м):", form.get(0).getLabel());
    assertEquals("Диаметр (см):", form.get(1).getLabel());
    assertEquals("Количество:", form.get(2).getLabel());
    // containsAll allows extra commands and ignores their order.
    assertTrue(phone.commands().containsAll(Arrays.asList(">", "Настройки", "О программе", "Помощь", "Выйти")));
    assertEquals(0, phone.midlet.GetMode());
    // The store already exists right after start, before any exit has saved to it.
    assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("BarsTimberVolume"));
  }

  @Test
  public void aboutShowsLogoAndReturnsToForm()
  {
    Phone phone = new Phone("memory");
    phone.press("О программе");
    Form about = (Form)phone.screen();
    assertEquals("О кубатурнике", about.getTitle());
    assertNotNull(((ImageItem)about.get(0)).getImage());
    assertEquals("Кубатурник", ((StringItem)about.get(2)).getText());
    phone.press("x");
    assertSame(phone.form, phone.screen());
  }

  @Test
  public void helpShowsTextsAndReturnsToForm()
  {
    Phone phone = new Phone("memory");
    phone.press("Помощь");
    Form help = (Form)phone.screen();
    assertEquals("Help", help.getTitle());
    // Only the item count and the Spacer at index 2 are checked, not the texts.
    assertEquals(18, help.size());
    assertTrue(help.get(2) instanceof Spacer);
    phone.press("x");
    assertSame(phone.form, phone.screen());
  }

  @Test
  public void pauseAndResumeKeepScreensAndCalculations() throws Exception
  {
    Phone phone = new Phone("memory");
    phone.calculate("6", "20", "2");
    // as MicroEmulator's window does when it is minimized and restored
    MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
    MIDletBridge.getMIDletAccess(phone.midlet).startApp();
    // After the pause and resume, the result list is still current with its rows.
    assertArrayEquals(new String[] {"6x20*2=0.46", "Всего: 0.46"}, phone.rows());
    phone.press(">");
    // ">" still leads to the same form object, so the resume did not build a new form.
    assertSame(phone.form, phone.screen());
  }

  @Test
  public void exitSavesMethodAndEndsMidlet() throws Exception
  {
    // Each path ends on the exit command of a different screen; the Help screen labels it "Exit".
    String[][] paths = { {"Выйти"}, {"О программе", "Выйти"}, {"Помощь", "Exit"} };
    for(String[] path : paths)
    {
      Phone phone = new Phone("memory");
      for(String label : path) phone.press(label);
      // A null context means the host has destroyed the MIDlet.
      assertNull(MIDletBridge.getMIDletContext(phone.midlet));
      RecordStore store = RecordStore.openRecordStore("BarsTimberVolume", false);
      // Record 1 holds a single byte, the mode, which is still 0 because no method was chosen.
      assertArrayEquals(new byte[] {0}, store.getRecord(1));
      store.closeRecordStore();
    }
  }
}
