/*
 * Items call it with a command and the item carrying it.
 */
package unnamed;

public interface CommandListener {
    public void onCommandFor(Command cmd, Component item);
}
