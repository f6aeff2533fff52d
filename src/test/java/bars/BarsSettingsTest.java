/*
 * Tests the settings list that picks between the two calculation methods, calculation under the
 * ISO method's ranges and volumes, and how the choice persists. Persistence is checked by starting
 * two MIDlets in turn on a file record store, the first exiting before the second starts.
 */
package bars;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BarsSettingsTest
{
  @ClassRule
  public static TemporaryFolder home = new TemporaryFolder();

  // the file record store lives under user.home; this class runs in a JVM of its own
  @BeforeClass
  public static void emptyHome()
  {
    // This must run before any Phone starts; the class rule has already created the folder, so the
    // file store starts empty.
    System.setProperty("user.home", home.getRoot().getPath());
  }

  /**
   * Leaves the form as the current screen with mode 1 applied.
   */
  private static void chooseIso(Phone phone)
  {
    phone.press("Настройки");
    ((List)phone.screen()).setSelectedIndex(1, true);
    phone.press("Назад");
  }

  @Test
  public void settingsListAppliesChosenMethod()
  {
    Phone phone = new Phone("memory");
    phone.press("Настройки");
    List settings = (List)phone.screen();
    assertEquals("Исчисление", settings.getTitle());
    assertEquals("GOST 2708-75", settings.getString(0));
    assertEquals("ISO 4480-83", settings.getString(1));
    // The default mode 0 preselects GOST.
    assertEquals(0, settings.getSelectedIndex());
    settings.setSelectedIndex(1, true);
    phone.press("Назад");
    assertSame(phone.form, phone.screen());
    // The mode number follows the selected index.
    assertEquals(1, phone.midlet.GetMode());
    phone.press("Настройки");
    assertEquals(1, ((List)phone.screen()).getSelectedIndex());
  }

  @Test
  public void calculateByIso()
  {
    Phone phone = new Phone("memory");
    chooseIso(phone);
    phone.calculate("6", "20", "2");
    // Under ISO a 6 m, 20 cm bar gives 0.249, so two give 0.498, against 0.46 under GOST.
    assertArrayEquals(new String[] {"6x20*2=0.498", "Всего: 0.498"}, phone.rows());
    phone.calculate("6", "3", "1");
    // A 3 cm diameter is below the ISO table's first diameter of 4; 15.1 m is above its last
    // length of 1500.
    assertEquals("Диаметр от 4 и до 80 сантиметров!", phone.alert());
    phone.calculate("15.1", "20", "1");
    assertEquals("Длина от 0.5 и до 15 метров!", phone.alert());
    phone.calculate("12", "20", "1");
    // Both earlier inputs were rejected, so this row comes right after the 0.498 row, at index 1.
    assertEquals("12x20*1=0.637", phone.rows()[1]);
  }

  @Test
  public void methodRememberedAcrossRuns()
  {
    Phone phone = new Phone("file");
    chooseIso(phone);
    // Exiting writes the mode to the file store, and the next Phone reads it from there.
    phone.press("Выйти");

    Phone again = new Phone("file");
    again.press("Настройки");
    assertEquals(1, ((List)again.screen()).getSelectedIndex());
    again.press("Назад");
    again.calculate("6", "20", "2");
    // The ISO volume shows the stored mode drives the calculation, not only the list selection.
    assertEquals("6x20*2=0.498", again.rows()[0]);
  }
}
