package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An entry of a ChoiceGroup: a radio mark for type 1, a check box for type 2, then its picture
 * and text. A select press marks it as clickable; the release clicks it.
 */
public class ChoiceItem extends LabelItem {
    public boolean selected;
    public boolean clickable;
    private final int type;

    public ChoiceItem(String text, Image image, int type, Style style) {
        super(text, image, style);
        this.type = type;
        focusable = 1;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        markDirty();
    }

    /** The entry's commands go to its group. */
    public void setGroup(ChoiceGroup group) {
        setCommandListener(group);
    }

    public void press() {
        clickable = true;
    }

    public void click() {
        dismiss();
    }

    public void dismiss() {
        clickable = false;
    }

    protected void paintContent(int x, int y, int width, Graphics g) {
        if (type == 1) {
            g.drawArc(x, y + 2, 9, 9, 0, 360);
            if (selected) {
                g.fillArc(x + 2, y + 4, 6, 6, 0, 360);
            }
        } else if (type == 2) {
            g.drawRect(x, y + 2, 9, 9);
            if (selected) {
                g.drawLine(x + 2, y + 6, x + 4, y + 9);
                g.drawLine(x + 4, y + 9, x + 8, y + 3);
            }
        }
        if (type == 1 || type == 2) {
            x += 13;
            width -= 13;
        }
        super.paintContent(x, y, width, g);
    }
}
