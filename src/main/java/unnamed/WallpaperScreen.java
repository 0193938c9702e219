/*
 * Keeps one TextItem whose text, along with the title, prepare rewrites from the current temple
 * data. prepare must run each time before the screen is shown, or it keeps the previous temple's
 * name and information. Back returns to the temple menu.
 */
package unnamed;

/**
 * The current temple's name and information. One instance is kept, so prepare refreshes it.
 */
public class WallpaperScreen extends ItemForm implements ScreenCommandListener {
	DisplayCanvas navigator;
	AppContext appContext;
	Command backCommand;
	TextItem infoText;

	public WallpaperScreen(DisplayCanvas navigator) {
		super("Temple Info", Style.infoScreen);
		this.navigator = navigator;
		appContext = AppContext.getInstance();
		setHeader(appContext.getHeader());
		infoText = new TextItem("", "", Style.bodyText);
		appendItem(infoText);
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void prepare() {
		ValueMap templeData = appContext.getTempleData();
		FormHelper.apply(this, (String) templeData.get("temple_name"),
				Style.title);
		// Only the field changes here; TextItem rewraps its lines in contentHeight, not when the
		// text is set.
		infoText.text = (String) templeData.get("info");
	}

	public void commandAction(Command c, Showable d) {
		if (c == backCommand) {
			navigator.setCurrent(appContext.getTempleMenu());
		}
	}
}
