package unnamed;

/**
 * Sets up forms from outside: their title line and their focus.
 */
public class FormHelper {
    public static void apply(ItemForm form, String text, Style style) {
        form.titleLine = new TextItem(null, text, style);
    }

    public static void apply(ChoiceForm form, int index) {
        form.group.focusItem(index);
    }

    /** Focuses the item in its parent; null changes nothing. */
    public static void apply(ItemForm form, Item item) {
        if (item != null && item.parent instanceof Item) {
            Item parent = (Item) item.parent;
            for (int i = 0; i < parent.items.size(); i++) {
                if (parent.getItem(i) == item) {
                    parent.focusItem(i);
                }
            }
        }
    }
}
