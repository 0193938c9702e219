/*
 * Implements DisplayAccess by passing each call to the MIDP Display that belongs to the MIDlet
 * given to create.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DisplayAdapter implements DisplayAccess {
	Display display;

	protected DisplayAdapter(MIDlet midlet) {
		display = Display.getDisplay(midlet);
	}

	public int getColor(int colorSpecifier) {
		return display.getColor(colorSpecifier);
	}

	public void setCurrent(DisplayCanvas canvas) {
		display.setCurrent(canvas);
	}

	public void setCurrent(Showable nextDisplayable) {
		// Because of this cast, a Showable that is not also an LCDUI Displayable fails here with
		// ClassCastException.
		display.setCurrent((Displayable) nextDisplayable);
	}

	public static DisplayAdapter create(MIDlet midlet) {
		return new DisplayAdapter(midlet);
	}
}
