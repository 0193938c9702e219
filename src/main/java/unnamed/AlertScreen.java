package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

/**
 * An alert over the canvas; the Display returns to the canvas after it.
 */
public class AlertScreen extends Alert implements Showable {
	public AlertScreen(String title, String text, Image image, AlertType type,
			Style style) {
		super(title, text, image, type);
	}
}
