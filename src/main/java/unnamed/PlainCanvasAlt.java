package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas declares paint abstract; this subclass draws nothing in it.
 */
class PlainCanvasAlt extends Canvas {

    /** noop */
    protected void paint(Graphics g) {
    }
}
