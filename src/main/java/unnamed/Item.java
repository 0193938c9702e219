package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * An entry of a form that may hold child items. Its own content comes first, then the children
 * top-down, inside the padding; the focused child gets keys and commands first. The form lays
 * everything out again at every paint, so a change only has to ask for a repaint.
 */
public class Item extends Component implements Drawable {
    public ValueList items = new ValueList();
    public Item focused;
    public int focusedIndex;
    public Item label;
    public boolean noLabel;
    public Style style;
    public Style focusStyle;
    public Style previousStyle;
    public Drawable customRender;
    public Command defaultCommand;
    protected boolean active;
    protected boolean pendingSelect;
    protected int pendingSelectIndex;
    protected int innerTop;
    protected int innerBottom;
    protected int outerTop;
    protected int outerBottom;
    protected int gap;
    protected int bottomGap;
    protected int labelGap;
    protected int cachedX;
    protected int cachedY = -9999;
    protected int cachedWidth;
    protected int cachedHeight;
    CommandSet commands;
    private CommandListener listener;

    public Item(String label, boolean noLabel, Style style, int focusable) {
        if (label != null && label.length() > 0) {
            this.label = new TextItem(null, label);
        }
        this.noLabel = noLabel;
        this.focusable = focusable;
        this.style = style;
        previousStyle = style;
        if (style != null) {
            readAttributes(style, true);
        }
        resetSelection();
    }

    public void attach(Item item) {
        item.parent = this;
        items.add(item);
        if (item.focusable != 0 && focusable == 0) {
            focusable = 1;
        }
    }

    public Item getItem(int index) {
        return (Item) items.get(index);
    }

    public int getFocusedIndex() {
        return focusedIndex;
    }

    public void resetSelection() {
        focused = null;
        focusedIndex = -1;
    }

    /**
     * Moves the focus to the child at index (-1: none). A child that gets it passes it on to its
     * pending entry or its first focusable one.
     */
    public void focusItem(int index) {
        if (focused != null) {
            focused.applyStyle(focused.previousStyle);
        }
        focused = index < 0 || index >= items.size() ? null : getItem(index);
        focusedIndex = focused == null ? -1 : index;
        if (focused != null) {
            focused.previousStyle = focused.prepareStyle(focused.style, 0);
            if (focused.pendingSelect) {
                focused.pendingSelect = false;
                focused.focusItem(focused.pendingSelectIndex);
            } else if (focused.focused == null) {
                focused.focusItem(focused.nextFocusable(-1, 1));
            }
        }
        update();
    }

    /** Tells the form that this item changed, so it relays out, shows the focused item's
     * commands and keeps the focus in view. */
    private void update() {
        ItemContainer container = getContainer();
        if (container != null) {
            container.updateItem(this);
        }
    }

    /** The form keeps the focus in view anyway, so reveal changes nothing here. */
    public void selectIndex(int index, boolean reveal) {
        focusItem(index);
    }

    int nextFocusable(int from, int step) {
        for (int i = from + step; i >= 0 && i < items.size(); i += step) {
            if (getItem(i).focusable != 0) {
                return i;
            }
        }
        return -1;
    }

    public void setStyle(Style style) {
        this.style = style;
        if (style != null) {
            applyAttributes(style, false);
        }
        markDirty();
    }

    public void applyAttributes(Style style, boolean inherited) {
        readAttributes(style, inherited);
    }

    public void readAttributes(Style style, boolean inherited) {
        innerTop = innerBottom = style.padding;
        outerTop = outerBottom = gap = bottomGap = labelGap = style.margin;
        if (style.focus != null) {
            focusStyle = style.focus;
        }
    }

    /** Focus arrives: takes the focus style, or the given one, and returns the style before. */
    protected Style prepareStyle(Style style, int flags) {
        Style before = this.style;
        this.style = focusStyle != null ? focusStyle : style;
        active = true;
        markDirty();
        return before;
    }

    /** Focus leaves: takes the given style back. */
    public void applyStyle(Style style) {
        this.style = style;
        active = false;
        markDirty();
    }

    public void markDirty() {
        requestRepaint();
    }

    protected void prepareLayout() {
        markDirty();
    }

    /** The padding is the same on all four sides. */
    protected int getLeftInset() {
        return innerTop;
    }

    protected int getRightInset() {
        return innerTop;
    }

    public void doLayout(int x, int y, int width) {
        layout(x, y, width);
        sizeToPopup(width, height, 0);
    }

    protected void layout(int x, int y, int width) {
        this.x = x;
        this.y = y;
        int left = x + getLeftInset();
        int inner = width - getLeftInset() - getRightInset();
        if (label != null && !noLabel) {
            label.doLayout(left, y + outerTop + innerTop, inner);
        }
        int top = y + contentTop();
        top += contentHeight(inner);
        for (int i = 0; i < items.size(); i++) {
            Item item = getItem(i);
            item.doLayout(left, top, inner);
            top += item.height + gap;
        }
        height = top - y + bottomGap + innerBottom + outerBottom;
    }

    /** Gives the item its size once laid out; extra is added to the height. */
    protected void sizeToPopup(int width, int height, int extra) {
        this.width = width;
        this.height = height + extra;
    }

    private int contentTop() {
        int top = outerTop + innerTop;
        if (label != null && !noLabel) {
            top += label.height + labelGap;
        }
        return top;
    }

    /** The height of the item's own content above its children; none here. */
    protected int contentHeight(int width) {
        return 0;
    }

    protected void paintContent(int x, int y, int width, Graphics g) {
    }

    public void paint(int x, int y, int width, int height, Graphics g) {
        viewX = x;
        viewY = y;
        viewWidth = width;
        viewHeight = height;
        if (style != null) {
            Integer background = style.getInteger(Style.BACKGROUND);
            if (background != null) {
                g.setColor(background.intValue());
                g.fillRect(x, y + outerTop, width, height - outerTop - outerBottom);
            }
            g.setColor(style.getInteger(Style.COLOR).intValue());
            g.setFont(style.font);
        }
        paintContent(x + getLeftInset(), y + contentTop(), width - getLeftInset() - getRightInset(), g);
        if (label != null && !noLabel) {
            paintChild(label, x, y, g);
        }
        for (int i = 0; i < items.size(); i++) {
            paintChild(getItem(i), x, y, g);
        }
    }

    private void paintChild(Item child, int x, int y, Graphics g) {
        child.paint(x + child.x - this.x, y + child.y - this.y, child.width, child.height, g);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isShowing() {
        ItemContainer container = getContainer();
        return container instanceof Screen && ((Screen) container).isShown();
    }

    public void requestRepaint() {
        if (isShowing()) {
            DisplayCanvas.getCanvas().repaint();
        }
    }

    /** Focuses the child at index; the form then brings it into view. */
    protected void revealItem(int index, Item item, int offset, boolean force) {
        focusItem(index);
    }

    /** Key press: the focused child first, then UP and DOWN move the focus. */
    protected boolean handleKey(int keyCode, int gameAction) {
        // an item that gets keys is active
        active = true;
        if (focused != null && focused.acceptsKeyEvent(keyCode, gameAction)
                && focused.handleKey(keyCode, gameAction)) {
            return true;
        }
        int step = gameAction == Canvas.DOWN ? 1 : gameAction == Canvas.UP ? -1 : 0;
        int next = step == 0 ? -1 : nextFocusable(focusedIndex, step);
        if (next == -1) {
            return false;
        }
        focusItem(next);
        return true;
    }

    protected boolean acceptsKeyEvent(int keyCode, int gameAction) {
        return focusable != 0;
    }

    /** Key release: the focused child first; a select press gives the default command. */
    protected boolean handlePress(int keyCode, int gameAction) {
        if (focused != null && focused.handlePress(keyCode, gameAction)) {
            return true;
        }
        if (defaultCommand != null && listener != null
                && getContainer().processKey(keyCode, gameAction)) {
            listener.onCommandFor(defaultCommand, this);
            return true;
        }
        return false;
    }

    /** Lets a pressed entry go without clicking it. */
    public void dismiss() {
        if (focused != null) {
            focused.dismiss();
        }
    }

    public void addCommand(Command cmd) {
        if (commands == null) {
            commands = new CommandSet();
        }
        commands.add(cmd);
        if (focusable == 0) {
            focusable = 1;
        }
        update();
    }

    public void removeCommand(Command cmd) {
        if (commands != null) {
            commands.remove(cmd);
            update();
        }
    }

    public void setDefaultCommand(Command cmd) {
        defaultCommand = cmd;
    }

    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    /** The focused child first; then the listener, when this item carries the command. */
    protected boolean handleCommand(Command cmd) {
        if (focused != null && focused.handleCommand(cmd)) {
            return true;
        }
        if (listener != null && commands != null && commands.contains(cmd)) {
            listener.onCommandFor(cmd, this);
            return true;
        }
        return false;
    }

    protected void notifyChange() {
        if (parent instanceof Item) {
            ((Item) parent).onItemChanged(this);
        }
    }

    /** Passes the change up; the top item tells the form. */
    protected void onItemChanged(Component c) {
        if (parent instanceof Item) {
            ((Item) parent).onItemChanged(this);
        } else {
            update();
        }
    }

    protected String getTypeName() {
        return "item";
    }
}
