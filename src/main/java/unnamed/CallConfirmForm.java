/*
 * Shows the header, a picture and a question with Yes, No and Back commands. The form listens to
 * its own commands, so any of them sends the canvas back to the screen it was given as back.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

/**
 * Asks before a call: Yes places it, No and Back return.
 */
public class CallConfirmForm extends ItemForm implements ScreenCommandListener {
	DisplayCanvas navigator;
	Showable back;
	String number;
	Command yesCommand, noCommand, backCommand;

	public CallConfirmForm(String question, Image image, String number,
			DisplayCanvas navigator, Showable back) {
		super("Live Aarti", Style.infoScreen);
		this.navigator = navigator;
		this.back = back;
		this.number = number;
		setHeader(AppContext.getInstance().getHeader());
		appendItem(new ImageItem("", image, 0, "Info"));
		appendItem(new TextItem("", question, Style.bodyText));

		yesCommand = new Command("Yes", Command.OK, 1);
		noCommand = new Command("No", Command.CANCEL, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(yesCommand);
		addCommand(noCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Showable d) {
		if (c == yesCommand) {
			try {
				// Yes hands a tel: URI to the MIDlet's platformRequest; a
				// ConnectionNotFoundException is only printed, and control still falls through to
				// the return below.
				AppContext.getInstance().getMidlet().platformRequest(
						"tel:" + number);
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
		navigator.setCurrent(back);
	}
}
