/*
 * Abstracts the display operations the screens need: reading a theme colour and switching what is
 * shown.
 */
package unnamed;

public interface DisplayAccess {
	public int getColor(int colorSpecifier);

	public void setCurrent(DisplayCanvas canvas);

	public void setCurrent(Showable nextDisplayable);
}
