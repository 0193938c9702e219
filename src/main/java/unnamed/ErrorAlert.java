/*
 * Shows an error message as an AlertScreen through the canvas, which hands non-Screen showables to
 * the Display.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

public class ErrorAlert {
	DisplayCanvas navigator;

	public ErrorAlert(DisplayCanvas navigator) {
		this.navigator = navigator;
	}

	public void show(String message, String title) {
		navigator.setCurrent(new AlertScreen(title, message, null,
				AlertType.ERROR, Style.infoAlert));
	}
}
