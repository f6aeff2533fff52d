package bars;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class BarsAboutForm extends Form implements CommandListener
{
  /**
   * Used both to find the Display when going back and to shut the application down on exit.
   */
  private BarsMIDlet midlet;
  /**
   * The screen shown again when the BACK command is chosen. Nothing here checks it for null.
   */
  private Form       mainForm;

  public BarsAboutForm(
    BarsMIDlet _midlet,
    Form       _mainForm
  )
  {
    super("\u041e \u043a\u0443\u0431\u0430\u0442\u0443\u0440\u043d\u0438\u043a\u0435");
    this.midlet = _midlet;
    this.mainForm = _mainForm;

    // If the logo resource is missing or cannot be decoded, the exception is printed and the form
    // is built without the image.
    try{
      Image logo = Image.createImage("/icons/Bars.png");
      ImageItem itemLogo = new ImageItem("", logo, Item.LAYOUT_CENTER, "");
      this.append(itemLogo);
    }catch(java.io.IOException ex){
      ex.printStackTrace();
    }

    // The spacer spans the form's width and adds a 10-pixel vertical gap between the logo and the
    // text lines.
    this.append(new Spacer(this.getWidth(), 10));

    StringItem title1 = new StringItem(null, "\u041a\u0443\u0431\u0430\u0442\u0443\u0440\u043d\u0438\u043a");
    // LAYOUT_NEWLINE_AFTER keeps each heading on its own centred row instead of letting items flow
    // side by side.
    title1.setLayout(StringItem.LAYOUT_CENTER | StringItem.LAYOUT_NEWLINE_AFTER);
    this.append(title1);
    StringItem title2 = new StringItem(null, "\u041f\u0435\u0440\u0435\u0432\u0435\u043b JOHN DOE");
    title2.setLayout(StringItem.LAYOUT_CENTER | StringItem.LAYOUT_NEWLINE_AFTER);
    this.append(title2);
    StringItem ver = new StringItem(null, "\u0412\u0435\u0440\u0441\u0438\u044f 1.0");
    ver.setLayout(StringItem.LAYOUT_CENTER | StringItem.LAYOUT_NEWLINE_AFTER);
    this.append(ver);
    StringItem copyright = new StringItem(null, "(c) Example Soft, 2007");
    copyright.setLayout(StringItem.LAYOUT_CENTER);
    this.append(copyright);

    this.append(new Spacer(this.getWidth(), 10));

    StringItem desc = new StringItem(null,
      "This program is intended for calculation of volume of a round wood on known parameters of logs - to length and diameter of a cut in the top part.");
    desc.setLayout(StringItem.LAYOUT_LEFT);
    this.append(desc);

    try{
      this.setCommandListener(this);

      // Only the command type matters to commandAction, so this BACK command works whatever its
      // label.
      Command cmdMain = new Command("x", Command.BACK, 1);
      this.addCommand(cmdMain);

      Command cmdExit = new Command("\u0412\u044b\u0439\u0442\u0438", Command.EXIT, 2);
      this.addCommand(cmdExit);
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Dispatches on the command type alone. EXIT and BACK are handled, and any other type is
   * ignored.
   */
  public void commandAction(
    Command     c,
    Displayable d
  )
  {
    if(c.getCommandType() == Command.EXIT){
      // destroyApp writes the current mode to the record store before calling notifyDestroyed.
      midlet.destroyApp(true);
    }else if(c.getCommandType() == Command.BACK){
      Display.getDisplay(midlet).setCurrent(mainForm);
    }
  }
}

/* end-of-text */
