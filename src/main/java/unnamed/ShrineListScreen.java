/*
 * Builds a menu of shrines from the shared data model, with one entry for each record that has a
 * temple_name, each shown with an image picked by name. Selecting an entry finds the record again
 * by its text, stores it in AppContext and opens the temple menu. The other commands open a call
 * confirmation, help or about screens, or the main menu.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;

public class ShrineListScreen extends ChoiceForm implements ScreenCommandListener {
	DisplayCanvas navigator;
	AppContext appContext;
	Command liveAartiCommand;
	Command helpCommand;
	Command aboutCommand;
	Command backCommand;

	public ShrineListScreen(DisplayCanvas navigator) {
		super("", ChoiceGroup.IMPLICIT, Style.menuScreen);
		this.navigator = navigator;
		appContext = AppContext.getInstance();

		// A failure while setting the header or title is only printed, and building the list goes
		// on.
		try
		{
			setHeader(appContext.getHeader());
			FormHelper.apply(this, "List of Shrines", Style.title);
		}
		catch (Exception e)
		{
			System.out.println("Exception in fetching the header :" + e);
		}
		ValueList shrineDataModel = appContext.getDataModel();
		// state records how far each entry got and appears in the error alert: 3 means the failure
		// came from finding the image path, and 5 means it came from loading the image or
		// appending the entry.
		int state=1;
		for (int i = 0; i < shrineDataModel.size(); i++) {
			state = 2;
			ValueMap shrine = (ValueMap) shrineDataModel.get(i);
			if (shrine.containsKey("temple_name")) {
				String temple_name = (String) shrine.get("temple_name");
				state = 3;
				try {
					String templeImagePath=getTempleImagePath(temple_name);
					state = 5;
					appendChoice(temple_name, Image.createImage(templeImagePath),Style.shrinesItem);
				} catch (Exception e) {
					// After the alert the loop moves on, so that shrine is left out of the list.
					appContext.getErrorAlert().show("Exception in getting Image: " + e+"\nstate="+state, "List Of Temple Screen");
				}
				System.out.println("State= "+state);
			}
		}


		liveAartiCommand = new Command("Live Aarti", Command.ITEM, 7);
		helpCommand = new Command("Help", Command.ITEM, 8);
		aboutCommand = new Command("About", Command.ITEM, 9);
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(liveAartiCommand);
		addCommand(helpCommand);
		addCommand(aboutCommand);
		addCommand(backCommand);
		setCommandListener(this);


	}

	public void showList() {
		FormHelper.apply(this, 0);
	}

	public void commandAction(Command cmd, Showable d) {
		if (cmd == ChoiceForm.selectCommand) {

			// Each entry's text is the record's temple_name, which lets findShrine recover the
			// record from it.
			String temple_name = getItemText(getSelectedIndex());
			ValueMap shrine = findShrine(temple_name);
			appContext.setTempleData(shrine);

			TempleMenu templeMenu = appContext.getTempleMenu();
			templeMenu.refreshTitle();
			navigator.setCurrent(templeMenu);
		}
		
		else if(cmd==liveAartiCommand)
		{
			try {
				RecordStorage recordStorage = appContext.getRecordStorage();
				String operator=null;
				// A stored operator value equal to the string tested below gives the confirm form
				// one number, and any other value gives it the other. A failure anywhere in this
				// branch, such as a missing image resource, is swallowed and the screen stays as
				// it is.
				try
				{
					operator=(String)recordStorage.loadObject("operator");
				}
				catch(Exception e)
				{
					operator="airtel";
				}
				
				if (operator.equals("Airtel"))	 {	
					CallConfirmForm callConfirmForm=new CallConfirmForm("Do you want to proceed with the voice call?",Image.createImage("/info.png"),"500100",navigator,this);
					navigator.setCurrent(callConfirmForm);
				}
				else{					 
					CallConfirmForm callConfirmForm=new CallConfirmForm("Do you want to proceed with the voice Call ?",Image.createImage("/info.png"),"50010",navigator,this);
					navigator.setCurrent(callConfirmForm);
				}			
							
			} catch (Exception e) {
			}

		}
		else if (cmd == helpCommand) {
			navigator.setCurrent(appContext.createInfoScreen(this, "Help"));
		}
		else if (cmd == aboutCommand) {
			InfoScreen obj = appContext.createInfoScreen(this, "About");
			navigator.setCurrent(obj);
		}
		 else if (cmd == backCommand) {

			navigator.setCurrent(appContext.getMainMenu());
		}



	}

	/**
	 * Maps a trimmed shrine name to a bundled image path by exact, case-sensitive match. For
	 * example, " Golden Temple " trims to a known name and gives "/golden_temple.png", while an
	 * unknown name gives "/temple_img.png".
	 */
	public String getTempleImagePath(String item_text) {
		String templeImgString = "/temple_img.png";
		item_text=item_text.trim();

		if (item_text.equals("Shree Siddhivinayak"))
			templeImgString = "/siddhivinayak_temple.png";
		else if (item_text.equals("Shri Shirdi Saibaba Temple"))
			templeImgString = "/shirdi_temple.png";
		else if (item_text.equals("Tirupati Balaji"))
			templeImgString = "/tirupati_temple.png";
		else if (item_text.equals("Shri Bangla Sahib Gurudwara"))
			templeImgString = "/banglasahib_temple.png";
		else if (item_text.equals("Takht Sri Patna Sahib"))
			templeImgString = "/patnasahib_temple.png";
		else if (item_text.equals("Shri Kashi Vishwanath"))
			templeImgString = "/kashi_temple.png";
		else if (item_text.equals("Har ki Podi"))
			templeImgString = "/har_ki_podi.png";
		else if (item_text.equals("Mahalaxmi Temple"))
			templeImgString = "/mahalaxmi_temple.png";
		else if (item_text.equals("Shani Temple"))
			templeImgString = "/shani_temple.png";
		else if(item_text.equals("Ganga Sewa Niti"))
			templeImgString="/ganga_sewa_niti.png";
		else if(item_text.equals("Gayatri Pariwar Shantikunj"))
			templeImgString="/gayatri_pariwar_shantikunj.png";
		else if(item_text.equals("Radha Vaillav Temple"))
			templeImgString="/radha_vaillav_temple.png";
		else if(item_text.equals("Golden Temple"))
			templeImgString="/golden_temple.png";
		else if(item_text.equals("Mahakaleshwar Ujjain"))
			templeImgString="/mahakaleshwar_ujjain.png";
		return templeImgString;
	}
	/**
	 * Returns the first record whose temple_name equals name, or null when none matches or the
	 * model is empty.
	 */
	public ValueMap findShrine(String name)
	{
        ValueMap shrineWithName=null;
        ValueList shrineDataModel = appContext.getDataModel();
		
		for (int i = 0; i < shrineDataModel.size(); i++) 
		{
			ValueMap shrineData = (ValueMap) shrineDataModel.get(i);
			if (shrineData.containsKey("temple_name")) 
			{
				String templeName = (String) shrineData.get("temple_name");
				
				if(templeName.equals(name))
				{
					shrineWithName=shrineData;
					break;
				}
				shrineWithName=null;
			}
		}
		return shrineWithName;
	}
}
