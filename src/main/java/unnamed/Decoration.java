/*
 * Base for drawable decorations that store a rectangle: subclasses paint it, may declare
 * themselves opaque to mark their area for clipping, and can persist the rectangle through
 * readState and writeState.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public abstract class Decoration implements Drawable {
    protected int width;
    protected int height;
    protected int x;
    protected int y;

    public Decoration(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Paint the Decoration */
    public abstract void paint(int x, int y, int width, int height, Graphics g);

    /**
     * Only opaque decorations add area to the clipping region, using the component's own bounds
     * when a component is given or else the whole container. With the default isOpaque of false
     * nothing is added.
     */
    public void paintBackdrop(ItemContainer container, Component component, 
            long val, ClippingRegion clippingRegion) {

        if(isOpaque()) {
            if(component != null) {
                component.clipTo(clippingRegion, 0, 0, component.width, component.height);
            } else {
                clippingRegion.include(0, 0, container.getWidth(), container.getHeight());
            }
        }
    }
    
    /**
     * Subclasses return true to have paintBackdrop include their area.
     */
    public boolean isOpaque() {
        return false;
    }

    /** noop */
    public void onShowDecor() {
    }

    /** noop */
    public void update() {
    }

    public Decoration() {
    }

    /**
     * Reads the four ints in the order writeState writes them, height, x, y and width; changing
     * one order without the other swaps the fields.
     */
    public void readState(DataInputStream stream) throws IOException {
        height = stream.readInt();
        x = stream.readInt();
        y = stream.readInt();
        width = stream.readInt();
    }
    
    public void writeState(DataOutputStream stream) throws IOException {
        stream.writeInt(height);
        stream.writeInt(x);
        stream.writeInt(y);
        stream.writeInt(width);
    }
}
