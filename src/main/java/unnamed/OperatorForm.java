/*
 * Lets the user pick one operator from a fixed list, with the stored choice preselected, and on OK
 * saves the chosen label under "operator". If the save throws, an error alert shows and nothing
 * else happens. Otherwise the cached pricing screen is dropped, and the form either returns to the
 * main menu or hands off to the main menu's update command.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;

/**
 * The choice of operator, stored under "operator". On the first run (changing false) OK also
 * fetches the shrine data as the Update command does; Change Operator (true) has Back too.
 */
public class OperatorForm extends ChoiceForm implements ScreenCommandListener {
	static final String[] operators = { "Airtel", "Other" };
	DisplayCanvas navigator;
	AppContext appContext;
	boolean changing;
	Command okCommand, backCommand;

	public OperatorForm(DisplayCanvas navigator, boolean changing) {
		super("Operator", ChoiceGroup.EXCLUSIVE, Style.menuScreen);
		this.navigator = navigator;
		this.changing = changing;
		appContext = AppContext.getInstance();
		setHeader(appContext.getHeader());
		FormHelper.apply(this, "Choose your operator", Style.title);

		// If the load throws or nothing stored matches, chosen stays 0 and the first operator is
		// preselected.
		String operator = "";
		try {
			operator = (String) appContext.getRecordStorage().loadObject(
					"operator");
		} catch (Exception e) {
		}
		int chosen = 0;
		for (int i = 0; i < operators.length; i++) {
			appendChoice(operators[i], null, Style.menuItem);
			if (operators[i].equals(operator)) {
				chosen = i;
			}
		}
		group.setSelected(chosen, true);
		FormHelper.apply(this, chosen);

		okCommand = new Command("OK", Command.OK, 1);
		addCommand(okCommand);
		if (changing) {
			backCommand = new Command("Back", Command.BACK, 1);
			addCommand(backCommand);
		}
		setCommandListener(this);
	}

	public void commandAction(Command c, Showable d) {
		MainMenu mainMenu = appContext.getMainMenu();
		if (c == okCommand) {
			try {
				// The saved value is the label text of the selected entry, so it is always one of
				// the operators strings that the constructor matches against.
				appContext.getRecordStorage().saveObject(
						getItemText(getSelectedIndex()), "operator");
			} catch (IOException e) {
				appContext.getErrorAlert().show("Exception in saving: " + e,
						"Operator");
				return;
			}
			// The pricing screen is cleared only after a successful save, so the old operator's
			// pricing is not reused.
			appContext.pricingScreen = null;
			if (changing) {
				navigator.setCurrent(mainMenu);
			} else {
				// On the first run, OK reuses the main menu's update handling with this form as
				// the source.
				mainMenu.commandAction(mainMenu.updateCommand, this);
			}
		} else if (c == backCommand) {
			navigator.setCurrent(mainMenu);
		}
	}
}
