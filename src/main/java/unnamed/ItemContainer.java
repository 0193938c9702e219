package unnamed;

/**
 * What items see of the form they sit in.
 */
public interface ItemContainer {
    /** True for a select press. */
    public boolean processKey(int keyCode, int gameAction);

    /** Gives the command to the screen's listener. */
    public void notifyCommand(Command cmd);

    /** Puts these commands in place of the screen's until clearCommands. */
    public void setCommands(Command[] commands);

    public void clearCommands();

    /** The item changed: lay out again, keep the focus in view, show the focused commands. */
    public void updateItem(Item item);

    public int getWidth();

    public int getHeight();
}
