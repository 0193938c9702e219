/*
 * Shows the menu for the chosen temple and handles its entries using the temple data stored in
 * AppContext. refreshTitle puts the temple name into the title when it is present. Every selection
 * first requires temple_name and ivr in that map; otherwise an error alert is shown and nothing
 * else happens. Back returns to a newly built shrine list.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;

public class TempleMenu extends ChoiceForm implements ScreenCommandListener {
	DisplayCanvas navigator;
	AppContext appContext;
	Command helpCommand, aboutCommand, backCommand;

	public TempleMenu(DisplayCanvas navigator) {
		super("", ChoiceGroup.IMPLICIT, Style.menuScreen);
		this.navigator = navigator;
		appContext = AppContext.getInstance();

		setHeader(appContext.getHeader());

		helpCommand = new Command("Help", Command.ITEM, 6);
		aboutCommand = new Command("About", Command.ITEM, 7);
		backCommand = new Command("Back", Command.BACK, -1);
		addCommand(helpCommand);
		addCommand(aboutCommand);
		addCommand(backCommand);

		// The append order fixes the indexes used in commandAction: 0 live aarti, 1 schedule, 2
		// wallpaper, 3 temple info. If an image fails to load, the remaining appends are skipped.
		try {
			appendChoice(null, Image.createImage("/liveaarti.png"),
					Style.liveAartiItem);
			appendChoice(null, Image.createImage("/schedule.png"),
					Style.scheduleItem);
			appendChoice(null, Image.createImage("/wallpaper.png"),
					Style.wallpaperItem);
			appendChoice(null, Image.createImage("/templeinfo.png"),
					Style.templeInfoItem);
		} catch (Exception ex) {
		}
		setCommandListener(this);
	}

	public void refreshTitle() {
		String title = null;
		ValueMap templeData = appContext.getTempleData();

		// A temple_name of "X" gives the title "Menu- X"; a missing map or name gives "Menu".
		if (templeData == null || !(templeData.containsKey("temple_name"))) {
			title = "Menu";
		} else {
			String name = (String) templeData.get("temple_name");
			title = "Menu- " + name;
		}

		FormHelper.apply(this, 0);
		FormHelper.apply(this, title, Style.title);

	}

	public void commandAction(Command c, Showable d) {
		if (c == helpCommand) {
			navigator.setCurrent(appContext.createInfoScreen(this, "Help"));
		} else if (c == aboutCommand) {
			InfoScreen infoScreen = appContext.createInfoScreen(this, "About");
			navigator.setCurrent(infoScreen);
		} else if (c == backCommand) {
			navigator.setCurrent(appContext.getShrineListScreen());
		} else if (c == ChoiceForm.selectCommand) {
			int selection = getSelectedIndex();
			ValueMap templeData = appContext.getTempleData();
			// This check applies to every selection, including those that don't use ivr.
			if (templeData == null || !(templeData.containsKey("temple_name"))
					|| !(templeData.containsKey("ivr"))) {
				appContext.getErrorAlert().show(
						"Exception in retrieving the HashMap", "Menu");
				return;
			}

			if (selection == 0) {

				if (isShown()) {
					hideScreen();
				}
				navigator.setCurrent(this);
				String ivr = (String) templeData.get("ivr");
				try {
					CallConfirmForm c1 = new CallConfirmForm(
							"Do you want to proceed with the voice call?",
							Image.createImage("/info.png"), ivr, navigator, this);
					navigator.setCurrent(c1);
				} catch (Exception e) {
					appContext.getErrorAlert().show("Exception: " + e,
							"menu call");
				}

			} else if (selection == 1) {
				// A new ScheduleForm is built on each choice, and its title and background are set
				// before it is shown.
				ScheduleForm sf = new ScheduleForm(navigator);
				sf.updateTitle();
				sf.loadBackground();
				navigator.setCurrent(sf);
			} else if (selection == 2) {
				// Index 2 shows only a notice alert.
				AlertScreen alert = null;
				try {
					alert = new AlertScreen(null,
							"Coming soon in the next version",
							Image.createImage("/info.png"), null, Style.infoAlert);
				} catch (Exception e) {
				}
				navigator.setCurrent(alert);
			} else if (selection == 3) {
				// Index 3 reuses the cached wallpaper screen from AppContext and calls prepare
				// before each showing.
				WallpaperScreen wall = appContext.getWallpaperScreen();
				wall.prepare();
				navigator.setCurrent(wall);
			}
		}
	}
}
