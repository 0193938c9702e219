/*
 * A progress screen: on white, a picture sits centred just above mid-height with its text just
 * under it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shown on the canvas while the update runs.
 */
public class ConnectingCanvas extends Screen {
	String text;
	Image image;

	public ConnectingCanvas(String text, Image image) {
		this.text = text;
		this.image = image;
	}

	protected void paint(Graphics g) {
		int width = getWidth();
		// The centre comes from the shared DisplayCanvas; a height of 320 puts the image's bottom
		// at 160 and the text's top at 164.
		int middle = DisplayCanvas.getCanvas().getHeight() / 2;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, width, middle * 2);
		g.drawImage(image, width / 2, middle, Graphics.HCENTER | Graphics.BOTTOM);
		g.setColor(0x000000);
		g.drawString(text, width / 2, middle + 4, Graphics.HCENTER | Graphics.TOP);
	}
}
