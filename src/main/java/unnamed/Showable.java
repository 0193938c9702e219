package unnamed;

/**
 * What the DisplayCanvas shows: a Screen drawn on the canvas, or an lcdui Displayable.
 */
public interface Showable {
}
