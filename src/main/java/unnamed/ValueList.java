/*
 * Wraps a Vector as the parsed data model. Elements keep their insertion order, and get with an
 * out-of-range index throws.
 */
package unnamed;

import java.util.Vector;

public class ValueList {
    private final Vector elements = new Vector();

    public void add(Object value) {
        elements.addElement(value);
    }

    public Object get(int index) {
        return elements.elementAt(index);
    }

    public int size() {
        return elements.size();
    }

    public boolean contains(Object value) {
        return elements.contains(value);
    }
}
