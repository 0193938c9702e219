package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of items drawn top-down under its header picture and title line. UP and DOWN move the
 * focus, or scroll when no focus can move; the focused items' commands join the screen's while
 * they have focus.
 */
public class ItemForm extends Screen implements ItemContainer {
    /** Holds the appended items; its focus is the form's. */
    final Item root;
    private ImageItem header;
    TextItem titleLine;
    private int scrollY;
    private boolean revealFocus;
    private Vector itemCommands = new Vector();
    private CommandSet screenCommands;

    public ItemForm(String title, Style style) {
        setTitle(title);
        root = new Item(null, true, style, 0);
        root.container = this;
    }

    public void setHeader(ImageItem header) {
        this.header = header;
    }

    public void appendItem(Item item) {
        root.attach(item);
        item.setStyle(item.style);
    }

    /**
     * Focus comes back to the focused item, so an entry chosen meanwhile gets it; the screen
     * opens where it was scrolled, a new one at its top.
     */
    protected void onStart() {
        root.focusItem(root.focused != null ? root.focusedIndex : root.nextFocusable(-1, 1));
        revealFocus = false;
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        int top = 0;
        if (header != null) {
            header.doLayout(0, top, width);
            top += header.height;
        }
        if (titleLine != null) {
            titleLine.doLayout(0, top, width);
            top += titleLine.height;
        }
        root.doLayout(0, top, width);
        if (revealFocus) {
            revealFocus = false;
            Item target = root;
            while (target.focused != null) {
                target = target.focused;
            }
            if (target != root) {
                scrollY = Math.max(scrollY, target.y + target.height - height);
                scrollY = Math.min(scrollY, target.y);
            }
        }
        scrollY = Math.max(0, Math.min(scrollY, root.y + root.height - height));
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        paintItem(header, g);
        paintItem(titleLine, g);
        paintItem(root, g);
    }

    private void paintItem(Item item, Graphics g) {
        if (item != null) {
            item.paint(item.x, item.y - scrollY, item.width, item.height, g);
        }
    }

    protected void onKeyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (!root.handleKey(keyCode, action) && (action == Canvas.UP || action == Canvas.DOWN)) {
            scrollY += action == Canvas.DOWN ? getHeight() / 4 : -getHeight() / 4;
        }
        DisplayCanvas.getCanvas().repaint();
    }

    protected void onKeyReleased(int keyCode) {
        root.handlePress(keyCode, getGameAction(keyCode));
        DisplayCanvas.getCanvas().repaint();
    }

    public boolean processKey(int keyCode, int gameAction) {
        return gameAction == Canvas.FIRE;
    }

    public void notifyCommand(Command cmd) {
        ScreenCommandListener listener = DisplayCanvas.getCanvas().listener;
        if (listener != null) {
            listener.commandAction(cmd, this);
        }
    }

    public void setCommands(Command[] popupCommands) {
        screenCommands = commands;
        showCommands(false);
        commands = new CommandSet();
        for (int i = 0; i < popupCommands.length; i++) {
            commands.add(popupCommands[i]);
        }
        showCommands(true);
    }

    public void clearCommands() {
        showCommands(false);
        commands = screenCommands;
        showCommands(true);
    }

    private void showCommands(boolean show) {
        if (commands == null || !isShown()) {
            return;
        }
        Object[] list = commands.toArray();
        for (int i = 0; i < list.length; i++) {
            if (show) {
                DisplayCanvas.getCanvas().addCommand((Command) list[i]);
            } else {
                DisplayCanvas.getCanvas().removeCommand((Command) list[i]);
            }
        }
    }

    /**
     * The commands of the focused items are added to the screen's before the old ones are
     * removed, so one that both carry stays on the canvas.
     */
    public void updateItem(Item item) {
        revealFocus = true;
        Vector previous = itemCommands;
        itemCommands = new Vector();
        for (Item focus = root.focused; focus != null; focus = focus.focused) {
            Object[] list = focus.commands == null ? new Object[0] : focus.commands.toArray();
            for (int i = 0; i < list.length; i++) {
                itemCommands.addElement(list[i]);
                addCommand((Command) list[i]);
            }
        }
        for (int i = 0; i < previous.size(); i++) {
            removeCommand((Command) previous.elementAt(i));
        }
        if (isShown()) {
            DisplayCanvas.getCanvas().repaint();
        }
    }
}
