/*
 * Wraps one ChoiceGroup as the form's only item, so callers add entries, read the selection and
 * fetch entry text through the form.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A form holding one ChoiceGroup.
 */
public class ChoiceForm extends ItemForm {
    public static final Command selectCommand = new Command("Select", Command.ITEM, 0);
    final ChoiceGroup group;

    public ChoiceForm(String title, int type, Style style) {
        super(title, style);
        group = new ChoiceGroup(null, type, null, style, true);
        appendItem(group);
    }

    public int appendChoice(String text, Image image, Style style) {
        // Each entry takes the group's type, so type 1 draws radio marks and type 2 check boxes.
        return group.appendChoice(new ChoiceItem(text, image, group.type, style));
    }

    public int getSelectedIndex() {
        return group.getSelectedIndex();
    }

    public String getItemText(int index) {
        return group.getChoice(index).text;
    }
}
