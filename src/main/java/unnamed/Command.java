package unnamed;

/**
 * The commands of the screens and items. The canvas shows them as lcdui commands.
 */
public class Command extends javax.microedition.lcdui.Command {
    public Command(String label, int type, int priority) {
        super(label, type, priority);
    }
}
