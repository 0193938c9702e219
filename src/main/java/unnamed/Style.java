/*
 * Defines the app's shared looks as static Style instances. Each instance keeps its colour and
 * optional background in a Hashtable keyed by attribute numbers, and holds its font, spacing and
 * optional focused look in fields. Many item styles are aliases of menuItem, so they share one
 * focused look.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * How an item looks: colours and flags as numbered attributes, a font, a padding around the
 * content, a margin around the item, and the style it takes while focused.
 */
public class Style {
    /**
     * These are the attribute keys for getInteger. COLOR is always stored; BACKGROUND is stored
     * only when the item is not transparent.
     */
    public static final int COLOR = 14;
    public static final int BACKGROUND = 15;

    private static final Font PLAIN = Font.getDefaultFont();
    private static final Font BOLD = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * This is declared above menuItem and callButton because static fields initialize in textual
     * order; declared below them, those styles would get a null focus.
     */
    private static final Style focused = new Style(0xFFFFFF, 0x2050A0, PLAIN, 2, 1, null);
    public static final Style menuItem = new Style(0x000000, -1, PLAIN, 2, 1, focused);

    public static final Style infoScreen = new Style(0x000000, 0xFFFFFF, PLAIN, 0, 0, null);
    public static final Style menuScreen = infoScreen;
    public static final Style title = new Style(0x6A2A00, 0xFFE0B0, BOLD, 2, 0, null);
    public static final Style bodyText = new Style(0x000000, -1, PLAIN, 2, 0, null);
    public static final Style headingText = new Style(0x8A3A00, -1, BOLD, 2, 0, null);
    public static final Style callButton = new Style(0x000000, 0xE0E0E0, BOLD, 4, 2, focused);
    public static final Style infoAlert = bodyText;
    public static final Style shrinesItem = menuItem, subscriptionItem = menuItem,
            wallpaperItem = menuItem, priceItem = menuItem, liveAartiItem = menuItem,
            scheduleItem = menuItem, templeInfoItem = menuItem;

    private final Hashtable attributes = new Hashtable();
    public final Font font;
    public final int padding;
    public final int margin;
    public final Style focus;

    /** A background of -1 leaves the item transparent. */
    public Style(int color, int background, Font font, int padding, int margin, Style focus) {
        // Keys are boxed Integers, so lookups match by Integer.equals and not by identity.
        attributes.put(new Integer(COLOR), new Integer(color));
        if (background != -1) {
            attributes.put(new Integer(BACKGROUND), new Integer(background));
        }
        this.font = font;
        this.padding = padding;
        this.margin = margin;
        this.focus = focus;
    }

    /**
     * Returns null for a key that was never stored, for example BACKGROUND on bodyText, which was
     * built with -1.
     */
    public Integer getInteger(int key) {
        return (Integer) attributes.get(new Integer(key));
    }

    /**
     * The constructor stores only Integer values, so no key set there holds a Boolean.
     */
    public Boolean getBoolean(int key) {
        return (Boolean) attributes.get(new Integer(key));
    }
}
