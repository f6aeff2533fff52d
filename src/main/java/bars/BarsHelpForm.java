/*
 * Builds a scrolling help screen from a static array of paragraphs. The constructor walks the
 * array in order. Each string becomes a left-aligned text item on its own row, and each null entry
 * becomes a 5-pixel spacer that separates groups of paragraphs. As on the about screen, a BACK
 * command returns to the form passed in, and an EXIT command ends the application through the
 * MIDlet's destroyApp, which saves the mode first. Changing the help text only means editing the
 * array; null entries can go anywhere to insert gaps.
 */
package bars;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class BarsHelpForm extends Form implements CommandListener
{
  /**
   * Kept so that commandAction can reach the Display and call destroyApp.
   */
  private BarsMIDlet midlet;
  /**
   * The screen restored by the BACK command.
   */
  private Form       mainForm;
  // null entries are rendered as vertical spacers
  private static String[] help =
    {
      "First, enter parameters of a log: length and diameter of the top cut.",
      "Specify quantity of logs with similar parameters.",
      null,
      "You can choose one of two methods of calculation of volume: GOST 2708-75 or ISO 4480.",
      "At calculation by a method of GOST 2708-75 diameter of a log can vary in an interval from 3 up to 120 centimeters.",
      "The length of a log can accept values from 1 up to 9.5 meters.",
      "For calculations with use ISO 4480 diameter should be not less than 4 and no more 80 centimeters.",
      "The length can change in limits from 0.5 up to 15 meters.",
      "To set a required method of calculation, it is necessary to choose a command \"Settings\".",
      null,
      "To calculate size of volume of wood choose a command \">\".",
      "Thus on the screen the list of all done calculations will appear.",
      "Last calculation will be added in the end of this list.",
      "Total value of volume by all executed calculations will be shown below.",
      null,
      "On \"Calculations\" screen you can check up each calculation for mistakes in initial parameters.",
      "At detection of a mistake choose erroneous calculation in the list of calculations, and then, choose a command \"Edit\".",
      "If necessary it is possible to remove the chosen calculation using a command \"Delete\"."
    };

  public BarsHelpForm(
    BarsMIDlet _midlet,
    Form       _mainForm
  )
  {
    super("Help");
    this.midlet = _midlet;
    this.mainForm = _mainForm;

    // Items are appended in array order, so the order of the array is the reading order on screen.
    for(int i=0; i<help.length; i++)
    {
      if(help[i] != null)
      {
        StringItem desc = new StringItem(null, help[i]);
        // LAYOUT_NEWLINE_AFTER stops the next paragraph from being placed on the same row as this
        // one.
        desc.setLayout(Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_LEFT);
        this.append(desc);
      }else{
        // A spacer the width of the form, so it takes a row of its own and only adds vertical
        // space.
        this.append(new Spacer(this.getWidth(), 5));
      }
    }

    // Any exception while registering the listener or the commands is printed, and the help text
    // still shows.
    try{
      this.setCommandListener(this);

      Command cmdMain = new Command("x", Command.BACK, 1);
      this.addCommand(cmdMain);

      Command cmdExit = new Command("Exit", Command.EXIT, 2);
      this.addCommand(cmdExit);
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Only the command type is checked. EXIT shuts the application down, BACK returns to the main
   * form, and other types do nothing.
   */
  public void commandAction(
    Command     c,
    Displayable d
  )
  {
    if(c.getCommandType() == Command.EXIT){
      midlet.destroyApp(true);
    }else if(c.getCommandType() == Command.BACK){
      Display.getDisplay(midlet).setCurrent(mainForm);
    }
  }
}

/* end-of-text */
