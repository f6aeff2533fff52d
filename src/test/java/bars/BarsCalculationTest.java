/*
 * Drives the calculator through Phone under the default method. It checks the result list, which
 * has one row per calculation written as length x diameter * quantity = volume, followed by a
 * total row. It also checks the alert shown for each rejected input and the edit, delete and clear
 * commands on the list. Every test starts its own MIDlet on the in-memory record store.
 */
package bars;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

public class BarsCalculationTest
{
  private Phone phone;

  @Before
  public void start()
  {
    phone = new Phone("memory");
  }

  /**
   * This works only while the result list is the current screen; on any other screen the cast
   * fails.
   */
  private void select(int row)
  {
    ((List)phone.screen()).setSelectedIndex(row, true);
  }

  /**
   * Leaves two bar rows plus the total row, with the first bar row selected.
   */
  private void twoRowsFirstSelected()
  {
    phone.calculate("6", "20", "2");
    phone.press(">");
    phone.calculate("6", "22", "1");
    select(0);
  }

  @Test
  public void calculateAddsRowsAndTotal()
  {
    phone.calculate("6", "20", "2");
    // In the default method a 6 m, 20 cm bar gives 0.23, so a quantity of 2 gives 0.46, and the
    // total repeats the only row.
    assertArrayEquals(new String[] {"6x20*2=0.46", "Всего: 0.46"}, phone.rows());
    phone.press(">");
    // between table nodes of both length and diameter
    phone.calculate("6.05", "21", "1");
    // The total is 0.46 + 0.2575 = 0.7175.
    assertArrayEquals(new String[] {"6x20*2=0.46", "6.05x21*1=0.2575", "Всего: 0.7175"}, phone.rows());
  }

  @Test
  public void badInputShowsAlertAndAddsNoRow()
  {
    // Each case holds length, diameter, quantity and the expected alert. Empty fields are caught
    // first, then the number format, then the ranges, then a quantity below one. The last case is
    // in range yet still has no volume.
    String[][] cases = {
      {"6", "", "1", "Введи диаметр!"},
      {"", "20", "1", "Введи длину!"},
      {"6", "20", "", "Введи количество!"},
      {"6", "-", "1", "The diameter should be numerical value!"},
      {"1e1", "20", "1", "The length should be numerical value!"},
      {"6", "20", "-", "The quantity should be the whole positive number!"},
      {"6", "121", "1", "Диаметр от 3 и до 120 сантиметров!"},
      {"9.6", "20", "1", "Длина от 1 и до 9.5 метров!"},
      {"6", "20", "0", "Количество не может быть меньше 1!"},
      {"1.5", "3", "1", "It is not possible to calculate volume!\n"}
    };
    // the fields take only what the phone's NUMERIC and DECIMAL input lets through
    for(String[] c : cases)
    {
      // Phone.calculate fills the form object directly, so the next case runs even while the
      // previous alert is the current screen.
      phone.calculate(c[0], c[1], c[2]);
      assertEquals(c[3], phone.alert());
    }
  }

  @Test
  public void nextCalculationClearsDiameterAndQuantity()
  {
    phone.calculate("6", "20", "2");
    phone.press(">");
    // ">" on the list returns to the form, keeps the length and clears the other two fields.
    assertEquals("Bars Timber Volume", phone.screen().getTitle());
    assertEquals("6", phone.field(0));
    assertEquals("", phone.field(1));
    assertEquals("", phone.field(2));
  }

  @Test
  public void editReplacesSelectedRow()
  {
    twoRowsFirstSelected();
    phone.press("Изменить");
    // Edit loads the selected row's diameter and quantity back into the form.
    assertEquals("20", phone.field(1));
    assertEquals("2", phone.field(2));
    phone.calculate("6", "20", "1");
    // The row is replaced in place and the total is recomputed as 0.23 + 0.28 = 0.51.
    assertArrayEquals(new String[] {"6x20*1=0.23", "6x22*1=0.28", "Всего: 0.51"}, phone.rows());
    select(2);
    phone.press("Изменить");
    // Row 2 is the total row; editing it leaves the list on screen.
    assertEquals("Calculations", phone.screen().getTitle());
  }

  @Test
  public void deleteRemovesSelectedRowAndRecomputesTotal()
  {
    twoRowsFirstSelected();
    phone.press("Удалить");
    // The total is recomputed from the remaining row.
    assertArrayEquals(new String[] {"6x22*1=0.28", "Всего: 0.28"}, phone.rows());
    select(1);
    phone.press("Удалить");
    // Index 1 is now the total row, and deleting it changes nothing.
    assertArrayEquals(new String[] {"6x22*1=0.28", "Всего: 0.28"}, phone.rows());
  }

  @Test
  public void clearEmptiesListAndShowsForm()
  {
    phone.calculate("6", "20", "2");
    phone.press("Очистить");
    assertEquals("Bars Timber Volume", phone.screen().getTitle());
    phone.calculate("6", "22", "1");
    // Clear removed the earlier row, so the new calculation is the only one listed.
    assertArrayEquals(new String[] {"6x22*1=0.28", "Всего: 0.28"}, phone.rows());
  }
}
