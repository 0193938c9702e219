/*
 * Collects a bounding box: each include grows the region so it also covers the new rectangle.
 */
package unnamed;

/**
 * The smallest rectangle that holds every rectangle included so far; empty while width is 0.
 */
public class ClippingRegion {
    public int x;
    public int y;
    public int width;
    public int height;

    public void include(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (this.width == 0) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return;
        }
        // Example: region 10,10,20,20 plus 25,5,10,10 gives right 35 and bottom 30, then x 10, y
        // 5, width 25, height 25.
        int right = Math.max(this.x + this.width, x + width);
        int bottom = Math.max(this.y + this.height, y + height);
        this.x = Math.min(this.x, x);
        this.y = Math.min(this.y, y);
        this.width = right - this.x;
        this.height = bottom - this.y;
    }
}
