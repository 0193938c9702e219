package unnamed;

/**
 * The commands of an expanded popup.
 */
public class Theme {
    public static final Command okCommand = new Command("OK", Command.OK, 1);
    public static final Command backCommand = new Command("Back", Command.BACK, 1);
}
