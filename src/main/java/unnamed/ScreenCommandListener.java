/*
 * Receives each command a screen reports, along with the Showable it came from.
 */
package unnamed;

public interface ScreenCommandListener {
    public void commandAction(Command c, Showable d);
}
