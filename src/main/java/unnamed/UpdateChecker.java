package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Runs the update away from the user interface and tells the user how it went.
 */
public class UpdateChecker extends Thread {
	MainMenu mainMenu;

	public UpdateChecker(MainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public void run() {
		String status = mainMenu.checkForUpdate();
		String message = "Update failed. Please try again later.";
		if (status.equals("true")) {
			message = "The shrine data has been updated.";
		} else if (status.equals("updated")) {
			message = "The shrine data is up to date.";
		}
		mainMenu.navigator.setCurrent(mainMenu);
		mainMenu.navigator.setCurrent(new AlertScreen("Update", message,
				null, AlertType.INFO, Style.infoAlert));
	}
}
