package unnamed;

import java.util.Vector;

/**
 * Counts additions: a command added twice stays in the set until it is removed twice.
 */
public class CommandSet {
    private final Vector additions = new Vector();

    public void add(Command cmd) {
        additions.addElement(cmd);
    }

    public void remove(Command cmd) {
        additions.removeElement(cmd);
    }

    public boolean contains(Command cmd) {
        return additions.contains(cmd);
    }

    public Object[] toArray() {
        Object[] result = new Object[additions.size()];
        additions.copyInto(result);
        return result;
    }
}
