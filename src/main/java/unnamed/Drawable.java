/*
 * Anything that paints itself into a given box on a Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Drawable {
    public void paint(int x, int y, int width, int height, Graphics g);
}
