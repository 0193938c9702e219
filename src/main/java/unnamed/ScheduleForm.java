/*
 * Shows the current temple's schedule text under a title that names the temple; Back returns to
 * the temple menu. updateTitle and loadBackground both read the shared temple data, so they show
 * whichever temple is current when they are called.
 */
package unnamed;

/**
 * The chosen temple's schedule.
 */
public class ScheduleForm extends ItemForm implements ScreenCommandListener {
	DisplayCanvas navigator;
	AppContext appContext;
	Command backCommand;

	public ScheduleForm(DisplayCanvas navigator) {
		super("Schedule", Style.infoScreen);
		this.navigator = navigator;
		appContext = AppContext.getInstance();
		setHeader(appContext.getHeader());
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void updateTitle() {
		FormHelper.apply(this, "Schedule- "
				+ appContext.getTempleData().get("temple_name"), Style.title);
	}

	public void loadBackground() {
		appendItem(new TextItem("", (String) appContext.getTempleData().get(
				"schedule"), Style.bodyText));
	}

	public void commandAction(Command c, Showable d) {
		if (c == backCommand) {
			navigator.setCurrent(appContext.getTempleMenu());
		}
	}
}
