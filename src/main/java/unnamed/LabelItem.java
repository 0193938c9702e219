package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One line of text with an optional picture on its left, or on its right when anchored there.
 */
public class LabelItem extends Item {
    String text;
    private Image image;
    private int anchor = Graphics.LEFT;

    public LabelItem(String text, Image image, Style style) {
        super(null, false, style, 0);
        this.text = text;
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
        markDirty();
    }

    public void setImage(Image image) {
        this.image = image;
        markDirty();
    }

    public Image getImage() {
        return image;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    /** Rows here always take the full width, so the mode changes nothing. */
    public void setLayoutMode(int mode) {
    }

    protected int contentHeight(int width) {
        return Math.max(style.font.getHeight(), image == null ? 0 : image.getHeight());
    }

    protected void paintContent(int x, int y, int width, Graphics g) {
        if (image != null && anchor == Graphics.RIGHT) {
            g.drawImage(image, x + width, y, Graphics.TOP | Graphics.RIGHT);
        } else if (image != null) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            x += image.getWidth() + 3;
        }
        if (text != null) {
            g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
