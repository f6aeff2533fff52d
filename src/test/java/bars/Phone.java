/*
 * Starts BarsMIDlet under headless MicroEmulator and reads screens and fires commands for the
 * tests. Each screen query first lets the display's serial queue catch up, so a screen set by a
 * just-fired command is visible. Commands reach the program through listeners, default commands
 * and command vectors taken from private lcdui members by reflection. The midlet and the
 * calculator form are captured once at start, and the field helpers always use that form.
 */
package bars;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/* Test helper: starts BarsMIDlet as the host does (MicroEmulator, headless) and
   presses the commands of its screens through the listeners the program registered. */
class Phone
{
  BarsMIDlet midlet;
  Form       form;

  /**
   * The rms argument ("memory" or "file") picks the record store. The cast assumes the first
   * screen shown is the calculator form.
   */
  Phone(String rms)
  {
    Headless.main(new String[] {"--usesystemclassloader", "--rms", rms, "bars.BarsMIDlet"});
    midlet = (BarsMIDlet)MIDletBridge.getCurrentMIDlet();
    form = (Form)screen();
  }

  // the current screen, once the host has shown what the program set
  Displayable screen()
  {
    Display display = Display.getDisplay(midlet);
    try{
      // There is always at least one round trip (i==0), then up to 50 while nothing is current,
      // each waiting at most 5 s. If the wait runs out, the method can return null.
      for(int i=0; i<50 && (i==0 || display.getCurrent()==null); i++)
      {
        CountDownLatch shown = new CountDownLatch(1);
        // The latch opens once the host's event thread has run this call, after the work queued
        // ahead of it.
        display.callSerially(shown::countDown);
        shown.await(5, TimeUnit.SECONDS);
      }
    }catch(InterruptedException ex){
      // An interruption becomes a test failure instead of a silent early return.
      throw new AssertionError(ex);
    }
    return display.getCurrent();
  }

  // the labels of the current screen's commands, a List's select command last
  Vector<String> commands()
  {
    Vector<String> labels = new Vector<String>();
    for(Object c : commandsOf(screen())) labels.addElement(((Command)c).getLabel());
    return labels;
  }

  // presses the command with this label on the current screen
  void press(String label)
  {
    Displayable d = screen();
    for(Object c : commandsOf(d))
    {
      // The first command with a matching label wins, and a missing label fails the test.
      if(((Command)c).getLabel().equals(label))
      {
        ((CommandListener)call(d, Displayable.class, "getCommandListener")).commandAction((Command)c, d);
        return;
      }
    }
    fail("no command " + label + " on " + d.getTitle());
  }

  // fills the calculator form and presses the fields' default command ">"
  void calculate(String length, String diameter, String quantity)
  {
    ((TextField)form.get(0)).setString(length);
    ((TextField)form.get(1)).setString(diameter);
    ((TextField)form.get(2)).setString(quantity);
    // This fires field 0's default command with field 0 as the item, as pressing ">" while the
    // length field is focused.
    Item item = form.get(0);
    ((ItemCommandListener)call(item, Item.class, "getItemCommandListener")).commandAction((Command)field(item, Item.class, "defaultCommand"), item);
  }

  String[] rows()
  {
    List list = (List)screen();
    String[] rows = new String[list.size()];
    for(int i=0; i<rows.length; i++) rows[i] = list.getString(i);
    return rows;
  }

  String alert()
  {
    // This assumes an Alert is current; otherwise the cast fails.
    return ((Alert)screen()).getString();
  }

  String field(int n)
  {
    // This reads from the stored form even while another screen is current.
    return ((TextField)form.get(n)).getString();
  }

  private static Vector commandsOf(Displayable d)
  {
    // The copy keeps the added select command out of the Displayable's own vector.
    Vector commands = new Vector((Vector)call(d, Displayable.class, "getCommands"));
    // A List's select command is kept in a private field, not among its other commands.
    if(d instanceof List) commands.addElement(field(d, List.class, "selCommand"));
    return commands;
  }

  private static Object call(Object target, Class type, String name)
  {
    try{
      // getDeclaredMethod finds only a no-argument method declared on exactly this class, so the
      // caller names the declaring lcdui class.
      Method m = type.getDeclaredMethod(name);
      m.setAccessible(true);
      return m.invoke(target);
    }catch(Exception ex){
      // Any reflection failure fails the test with its cause attached.
      throw new AssertionError(ex);
    }
  }

  private static Object field(Object target, Class type, String name)
  {
    try{
      Field f = type.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(target);
    }catch(Exception ex){
      throw new AssertionError(ex);
    }
  }
}
