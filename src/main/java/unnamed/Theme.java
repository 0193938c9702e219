package unnamed;

/**
 * The look of lists and the commands of an expanded popup.
 */
public class Theme {
    public static final Command okCommand = new Command("OK", 4, 1);
    public static final Command backCommand = new Command("Back", 2, 1);
    public static final Style listStyle = Style.menuScreen;
    public static final Style titleStyle = Style.title;
    public static final Style imageStyle = Style.shrinesItem;
}
