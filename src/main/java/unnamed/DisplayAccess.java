package unnamed;

public interface DisplayAccess {
	public int getColor(int colorSpecifier);

	public void setCurrent(DisplayCanvas alert);

	public void setCurrent(Showable nextDisplayable);
}
