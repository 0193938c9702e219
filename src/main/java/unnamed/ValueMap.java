/*
 * Wraps a Hashtable as a keyed record, such as one shrine's fields. Hashtable refuses null keys
 * and values, so put with either throws.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class ValueMap {
    private final Hashtable table = new Hashtable();

    public void put(Object key, Object value) {
        table.put(key, value);
    }

    public Object get(Object key) {
        return table.get(key);
    }

    public void remove(Object key) {
        table.remove(key);
    }

    public int size() {
        return table.size();
    }

    public boolean containsKey(Object key) {
        return table.containsKey(key);
    }

    /**
     * Copies the keys in the enumeration order of the Hashtable, which is unspecified. The array
     * is sized first, so the map must not change during the copy.
     */
    public Object[] keys() {
        Object[] result = new Object[table.size()];
        Enumeration e = table.keys();
        for (int i = 0; i < result.length; i++) {
            result[i] = e.nextElement();
        }
        return result;
    }
}
