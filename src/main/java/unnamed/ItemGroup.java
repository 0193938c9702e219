package unnamed;

/**
 * Holds items one under the other.
 */
public class ItemGroup extends Item {
    public ItemGroup(boolean noLabel) {
        super(null, noLabel, null, 0);
    }

    /** A null item is left out. */
    public void add(Item item) {
        if (item != null) {
            attach(item);
        }
    }
}
