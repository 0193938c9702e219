package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A picture on its own line, such as the header.
 */
public class ImageItem extends LabelItem {
    public ImageItem(String label, Image image, int layout, String altText) {
        super(null, image, Style.infoScreen);
    }
}
