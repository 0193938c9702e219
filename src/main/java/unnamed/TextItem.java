/*
 * Wraps and paints text for the item framework. contentHeight wraps the text to the given width
 * and caches the lines and their total height; paintContent draws those cached lines one font
 * height apart. contentHeight must therefore run before painting, and again after text changes, or
 * stale lines are drawn.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped at spaces to the item's width; '\n' starts a new line.
 */
public class TextItem extends Item {
    String text;
    /**
     * textHeight is set only by contentHeight.
     */
    public int textHeight;
    private Vector lines = new Vector();

    public TextItem(String label, String text) {
        this(label, text, Style.bodyText);
    }

    public TextItem(String label, String text, Style style) {
        super(label, false, style, 0);
        this.text = text;
    }

    protected int contentHeight(int width) {
        lines = wrap(text, style.font, width);
        textHeight = lines.size() * style.font.getHeight();
        return textHeight;
    }

    protected void paintContent(int x, int y, int width, Graphics g) {
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, y + i * style.font.getHeight(),
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Each newline-separated segment is wrapped separately. The loop runs while start is at most
     * the length, so "a\n" yields "a" and "", and an empty text yields one empty line.
     */
    static Vector wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end);
            // A single character wider than the width is kept as it is, which also ends the loop.
            while (line.length() > 1 && font.stringWidth(line) > width) {
                int cut = 1;
                // cut grows while the first cut+1 characters still fit. It ends as the length of
                // the longest prefix that fits, and it is never less than 1.
                while (cut < line.length() && font.stringWidth(line.substring(0, cut + 1)) <= width) {
                    cut++;
                }
                // Take "ab cd" where "ab c" fits: cut is 4, the space is at 2, so "ab" is emitted
                // and "cd" remains after trim. A space at index 0 is ignored so that each pass
                // emits a non-empty piece.
                int space = line.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut).trim();
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }
}
