package unnamed;

/**
 * Anything placed on a form. x, y, width and height come from the last layout; the view fields
 * say where it was last painted on the screen.
 */
public class Component {
    public int x;
    public int y;
    public int width;
    public int height;
    public int viewX;
    public int viewY;
    public int viewWidth;
    public int viewHeight;
    /** 0 = cannot take focus. */
    public int focusable;
    public Component parent;
    public Item linkedItem;
    /** Set on the top component of a form; the others reach the form through their parent. */
    ItemContainer container;

    public ItemContainer getContainer() {
        return parent != null ? parent.getContainer() : container;
    }

    /** Includes the given part of this component, where it is on the screen. */
    public void clipTo(ClippingRegion region, int x, int y, int width, int height) {
        region.include(viewX + x, viewY + y, Math.min(width, viewWidth - x),
                Math.min(height, viewHeight - y));
    }
}
