/*
 * Lets a user enter a log's length, diameter and count, computes the volume through a calculator
 * object chosen by the midlet's mode, and keeps a growing list of results with a running total.
 * The form and its item fields both send their OK command to DoCalculation. That method parses
 * into the shared fields d, l and q, asks the calculator, then stores a record and shows the
 * totals list. From the totals list the user can start a new entry, clear all entries, delete an
 * entry or edit one. Editing reloads the fields and sets editing and editingIndex, so the next
 * calculation replaces that record instead of adding a new one. The settings list switches the
 * mode and rebuilds the calculator.
 */
package bars;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class BarsVolumeCalculatorForm extends Form 
		implements CommandListener, ItemCommandListener{
	private BarsMIDlet midlet;
	private TextField logDiameter;
	private TextField logLength;
	private TextField quantityOfLogs;
	private List totalsList;
	private List settingsList;
	
	private Command okCommand = new Command(">",Command.OK,1);
	private Command aboutCommand = new Command("О программе", Command.ITEM,2);
	private Command settingsCommand = new Command("Настройки", Command.SCREEN,3);
	private Command helpCommand = new Command("Помощь", Command.HELP,4);
	private Command exitCommand = new Command("Выйти",Command.EXIT,5);
	private Command editCommand = new Command("Изменить",Command.SCREEN,2);
	private Command deleteCommand = new Command("Удалить",Command.SCREEN,3);
	private Command clearCommand = new Command("Очистить",Command.SCREEN,4);
	private Command backCommand = new Command("Назад",Command.BACK,2);

	private BarsVolumeCalculator calculator;
	private int d,l,q;
	/**
	 * Holds one BarsCalcRecord per entry, in the same order as the first rows of totalsList.
	 */
	private Vector calculations;
	/**
	 * When true, DoCalculation overwrites the record at editingIndex instead of appending.
	 */
	private boolean editing;
	private int editingIndex;
	
	public BarsVolumeCalculatorForm(BarsMIDlet midlet){
		super("Bars Timber Volume");
		this.midlet = midlet;

		// Starts with room for 5 records and grows by 5 at a time.
		calculations = new Vector(5,5);
		editing =false;
		
		// Each field accepts at most 4 characters. Length allows a decimal point, while diameter
		// and quantity take whole numbers only.
		logLength=new TextField("Длина (м):","",4,TextField.DECIMAL);
		logLength.setLayout(Item.LAYOUT_LEFT);
		logLength.setDefaultCommand(okCommand);
		logLength.setItemCommandListener(this);
		append(logLength);
		logDiameter=new TextField("Диаметр (см):","",4,TextField.NUMERIC);
		logDiameter.setLayout(Item.LAYOUT_LEFT);
		logDiameter.setDefaultCommand(okCommand);
		logDiameter.setItemCommandListener(this);
		append(logDiameter);
		quantityOfLogs=new TextField("Количество:","",4,TextField.NUMERIC);
		quantityOfLogs.setLayout(Item.LAYOUT_LEFT);
		quantityOfLogs.setDefaultCommand(okCommand);
		quantityOfLogs.setItemCommandListener(this);
		append(quantityOfLogs);
		
		totalsList = new List("Calculations", List.IMPLICIT);
		totalsList.setSelectCommand(okCommand);
		totalsList.addCommand(clearCommand);
		totalsList.addCommand(editCommand);
		totalsList.addCommand(deleteCommand);
		totalsList.setCommandListener(this);
		
		// Entry order must match the mode numbers used by RecreateCalculator and ShowSettings:
		// index 0 is the first standard and index 1 the second.
		settingsList = new List("Исчисление", List.EXCLUSIVE);
		settingsList.append("GOST 2708-75",null);
		settingsList.append("ISO 4480-83",null);
		settingsList.addCommand(backCommand);
		settingsList.setCommandListener(this);
		
		// The calculator must exist before any parse, since ParseDiameter and ParseLength read its
		// limits.
		RecreateCalculator();
		
		try{
			this.setCommandListener(this);
			this.addCommand(okCommand);
			this.addCommand(settingsCommand);
			this.addCommand(aboutCommand);
			this.addCommand(helpCommand);
			this.addCommand(exitCommand);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void commandAction(Command c, Displayable d) {
		   // Commands are dispatched by type, so aboutCommand, the only ITEM-type command, is what
		   // opens the about form.
		   if (c.getCommandType() == Command.EXIT)
			   midlet.destroyApp(true);
		   else if(c.getCommandType() == Command.OK){
			   
			   if(d == this)
				   DoCalculation();
			   else if(d == totalsList)
				   PrepareToNextCalculation();

		   } else if(c.getCommandType() == Command.SCREEN){
			   
			   if(d.equals(totalsList)){
				   if(c.equals(clearCommand)){
					   calculations.removeAllElements();
					   PrepareToNextCalculation();
				   }else{
					   int selNo = totalsList.getSelectedIndex();
					   // The last row of totalsList is the sum line, with no record behind it, so
					   // edit or delete on that row does nothing.
					   if(selNo  > calculations.size()-1) return;						   
					   if(c.equals(deleteCommand)){
						   calculations.removeElementAt(selNo);
						   if(selNo > totalsList.size()-1)
							   selNo = totalsList.size()-1;
						   ShowTotals(selNo);
					   }else if(c.equals(editCommand)){
						   BarsCalcRecord cr = (BarsCalcRecord)calculations.elementAt(selNo);
						   logDiameter.setString(cr.sd);
						   logLength.setString(cr.sl);
						   quantityOfLogs.setString(cr.sq);
						   editing=true;
						   editingIndex = selNo;
						   Display.getDisplay(midlet).setCurrent(this);
						   
					   }
				   }
			   }
			   else if(d == this){
				   if(c.equals(settingsCommand))
					   ShowSettings();
			   }
			   
		   } else if(c.getCommandType() == Command.ITEM){
			   BarsAboutForm aboutForm = new BarsAboutForm(midlet, this);
			   Display.getDisplay(midlet).setCurrent(aboutForm);
		   } else if(c.getCommandType() == Command.HELP){
			   BarsHelpForm helpForm = new BarsHelpForm(midlet, this);
			   Display.getDisplay(midlet).setCurrent(helpForm);
		   } else if(c.getCommandType() == Command.BACK){
			   if(d == settingsList){
				   int newMode = settingsList.getSelectedIndex();
				   // The calculator is rebuilt only when the chosen mode differs from the current
				   // one.
				   if(newMode != midlet.GetMode()){
					   midlet.SetMode(newMode);
					   RecreateCalculator();
				   }
				   Display.getDisplay(midlet).setCurrent(this);
			   }
		   }			
	}
	public void commandAction(Command c, Item it){
		   if(c.getCommandType() == Command.OK)
			   DoCalculation();
	}

	/**
	 * The length field is not cleared, so the next entry reuses the previous length.
	 */
	private void PrepareToNextCalculation(){
		logDiameter.setString("");
		quantityOfLogs.setString("");
		editing= false;
		Display.getDisplay(midlet).setCurrent(this);
	}
	private void DoCalculation(){
		// The order matters: each parse sets its field and shows its own alert on failure, and the
		// first failure stops the calculation.
		if(!ParseDiameter()) return;
		if(!ParseLength()) return;
		if(!ParseQuantity()) return;
		
		calculator.CalcVolume(d,l,q);
		if(!calculator.VolumeIsCalculated()){
			ShowError("It is not possible to calculate volume!\n");
			return;
		}
		
		BarsCalcRecord cr = new BarsCalcRecord(
				logDiameter.getString(),logLength.getString(),quantityOfLogs.getString(),
				calculator.GetVolumeAsString(),
				calculator.GetVolume()
				);
		
		if(editing){
			calculations.setElementAt(cr,editingIndex);
			ShowTotals(editingIndex);
		}
		else {
			calculations.addElement(cr);
			ShowTotals(calculations.size()-1);
		}
		
	}
	/**
	 * Checks the diameter against the current calculator's range in whole centimetres. For
	 * example, entering 0 fails if the minimum is above 0.
	 */
	private boolean ParseDiameter(){
		int minDiam, maxDiam;
			
		String sd = logDiameter.getString();
		if(sd.length()==0){
			ShowError("Введи диаметр!");
			return false;
		}
		try{
			d = Integer.parseInt(sd);
		}catch(NumberFormatException ex){
			ShowError("The diameter should be numerical value!");
			return false;
		}
		minDiam = calculator.GetMinDiameter();
		maxDiam = calculator.GetMaxDiameter();
		if(d<minDiam || d>maxDiam){
			ShowError("Диаметр от "+Integer.toString(minDiam)+
					" и до "+Integer.toString(maxDiam)+" сантиметров!");
			return false;
		}

		return true;
	}
	private boolean ParseLength(){
		int minLen,maxLen;
		String sl = logLength.getString();
		if(sl.length()==0){
			ShowError("Введи длину!");
			return false;
		}
		// convert the length in metres to an integer in hundredths of a metre
		int pp=sl.indexOf(".");
		if(pp==-1){
			sl = sl.concat("00");
		}else{
			String n = sl.substring(0,pp);
			String m;
			if(pp < sl.length()-1) {
				m = sl.substring(pp+1);
			}else{
				m = "";
			}
			if(m.length()>2){
				m = m.substring(0,2);
			}else{
				while(m.length()<2){
					m = m.concat("0");
				}
			}
			sl = n.concat(m);
		}
		try{
			l = Integer.parseInt(sl);
		}catch(NumberFormatException ex){
			ShowError("The length should be numerical value!");
			return false;
		}
		minLen = calculator.GetMinLength();
		maxLen = calculator.GetMaxLength();
		// minLen and maxLen are in the same hundredths, which is why they are printed with two
		// decimal places.
		if(l < minLen || l > maxLen){
			ShowError("Длина от "+BarsVolumeCalculator.GetAsString(minLen,2)+
					" и до "+BarsVolumeCalculator.GetAsString(maxLen,2)+" метров!");
			return false;
		}
		return true;
	}
	private boolean ParseQuantity(){
		String sq = quantityOfLogs.getString();
		if(sq.length()==0){
			ShowError("Введи количество!");
			return false;
		}
		try{
			q = Integer.parseInt(sq);
		}catch(NumberFormatException ex){
			ShowError("The quantity should be the whole positive number!");
			return false;
		}
		// Zero, or a negative value, is rejected even though it parses.
		if(q<1){
			ShowError("Количество не может быть меньше 1!");
			return false;
		}	
		return true;
	}
	private void ShowError(String errMsg){
		Alert al = new Alert("Кубатурник",errMsg,null,AlertType.ERROR);
		al.setTimeout(5000);
		// Setting an Alert as current shows it for 5 seconds, then returns to the screen that was
		// current before.
		Display.getDisplay(midlet).setCurrent(al);		
	}
	/**
	 * Rebuilds the whole list from calculations, adding up each record's volume into a long. It
	 * then appends the sum row and selects selIndex, so that row exists for any index from 0 up to
	 * the record count.
	 */
	private void ShowTotals(int selIndex){
		long totalVolume = 0;
		BarsCalcRecord cr;
		totalsList.deleteAll();
		for(int i=0; i<calculations.size(); i++){
			cr = (BarsCalcRecord)calculations.elementAt(i);
			totalVolume+=cr.volume;
			totalsList.append(cr.toString(),null);
		}
		totalsList.append("Всего: ".concat(BarsVolumeCalculator.GetAsString(totalVolume,10)),null);
		totalsList.setSelectedIndex(selIndex, true);
		Display.getDisplay(midlet).setCurrent(totalsList);		
	}
	private void ShowSettings(){
		settingsList.setSelectedIndex(midlet.GetMode(), true);
		Display.getDisplay(midlet).setCurrent(settingsList);		
	}

	/**
	 * Mode 0 selects the GOST calculator, and any other mode selects the ISO one.
	 */
	private void RecreateCalculator(){
		if(midlet.GetMode() == 0)
			calculator = new BarsVolumeCalc_GOST_2708_75(midlet);
		else 
			calculator = new BarsVolumeCalc_ISO_4480_83(midlet);
	}
	
}
