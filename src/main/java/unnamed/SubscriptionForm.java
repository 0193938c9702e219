/*
 * Builds a multiple-choice list of the named shrines in the data model and marks those whose names
 * appear in the stored "subscriptions" string. On Back it rebuilds that string from the current
 * marks and saves it. Each name is stored between newlines, so marking A and B gives "\nA\nB\n". A
 * lookup for "\nA\n" therefore cannot match a longer name that merely contains A.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;

/**
 * The shrines of the data model, to mark with Mark and Unmark. The marked ones are stored on Back
 * and marked again when the form is made.
 */
public class SubscriptionForm extends ChoiceForm implements ScreenCommandListener {
	DisplayCanvas navigator;
	AppContext appContext;
	Command backCommand;

	public SubscriptionForm(DisplayCanvas navigator) {
		super("Subscription", ChoiceGroup.MULTIPLE, Style.menuScreen);
		this.navigator = navigator;
		appContext = AppContext.getInstance();
		setHeader(appContext.getHeader());
		FormHelper.apply(this, "Subscription", Style.title);

		// If the load throws, marked stays empty and nothing starts marked.
		String marked = "";
		try {
			marked = (String) appContext.getRecordStorage().loadObject(
					"subscriptions");
		} catch (Exception e) {
		}
		ValueList dataModel = appContext.getDataModel();
		for (int i = 0; i < dataModel.size(); i++) {
			Object shrine = dataModel.get(i);
			// Entries without a temple_name are skipped, so a choice index need not equal the
			// shrine's index in the data model.
			if (shrine instanceof ValueMap
					&& ((ValueMap) shrine).containsKey("temple_name")) {
				String name = (String) ((ValueMap) shrine).get("temple_name");
				int index = appendChoice(name, null, Style.menuItem);
				if (marked.indexOf("\n" + name + "\n") != -1) {
					group.setSelected(index, true);
				}
			}
		}

		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Showable d) {
		if (c == backCommand) {
			// The screen switches before the save, so the form is left even when saving fails.
			navigator.setCurrent(appContext.getMainMenu());
			// Starting with a newline gives the first name its leading delimiter too. With nothing
			// marked, the stored value is just "\n".
			String marked = "\n";
			for (int i = 0; i < group.items.size(); i++) {
				if (group.getChoice(i).selected) {
					marked += getItemText(i) + "\n";
				}
			}
			try {
				appContext.getRecordStorage().saveObject(marked, "subscriptions");
			} catch (IOException e) {
				appContext.getErrorAlert().show("Exception in saving: " + e,
						"Subscription");
			}
		}
	}
}
