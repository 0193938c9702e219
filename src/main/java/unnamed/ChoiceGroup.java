/*
 * A list of ChoiceItem entries that runs in one of four modes chosen by the type code. Types other
 * than 2 keep one selection in selectedIndex. Type 2 lets each entry be marked on its own through
 * Mark and Unmark commands. Type 4 is a popup that shows only a LabelItem until it is expanded.
 * Key presses, presses and commands all go through setSelected or setItemSelected, then through
 * notifyChange or the select command. For popups, expand and collapse must alternate: expand saves
 * the parent's focus and swaps in OK and Back commands, and collapse clears those commands and
 * restores that focus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceGroup extends Item implements CommandListener
{
    /**
     * Type 2 entries carry one of these two commands, swapped by setItemSelected; setSelectCommand
     * and handleCommand also recognise them.
     */
    public static final Command markCommand = new Command("Mark", Command.ITEM, 9);
    public static final Command unmarkCommand = new Command("Unmark", Command.ITEM, 10);
    /**
     * Index of the single selected entry for types other than 2, where -1 means none; type 2
     * entries keep their own selected flag instead.
     */
    private int selectedIndex;
    private boolean isMultiple;
    protected int type;
    private boolean isImplicit;
    private Command selectCommand;
    /**
     * Shared by every instance and drawn once by createIcon, so only the colours current at that
     * first call appear in it.
     */
    private static Image groupIcon;
    private boolean isPopup;
    private int foregroundColor;
    private int backgroundColor;
    /**
     * Label shown in place of the entries while a type 4 group is collapsed; it stays null for
     * every other type.
     */
    private LabelItem popupGroup;
    private boolean isCollapsed;
    private boolean focusWrap;
    /**
     * Parent's focused index, captured by expand and handed back to the parent by collapse.
     */
    private int savedSelection;
    /**
     * Position recorded by layout while the popup is expanded; sizeToPopup adds the offset from it
     * to the current position onto the size.
     */
    private int savedX;
    private int savedY;
    /**
     * Height the group takes when expanded: its y plus gap and bottomGap, plus the label text
     * height and labelGap when a label is shown.
     */
    private int contentBottom;
    private CommandListener choiceListener;
    /**
     * Set once applyAttributes has installed the select command in its popup branch, so that step
     * is not repeated.
     */
    private boolean selectCommandApplied;
	
    /**
     * Same as the five-argument form with implicitAllowed false, so type 3 throws here.
     */
    public ChoiceGroup(String text, int type, ChoiceItem[] items, Style style) {
        this(text, type, items, style, false);
    }
    
    /**
     * Accepts type 1, 2 or 4, and type 3 only when implicitAllowed is true; any other combination
     * throws IllegalArgumentException. Items are appended after the type is stored because
     * appendChoice branches on it.
     */
    public ChoiceGroup(String text, int type, ChoiceItem[] items, Style style, boolean implicitAllowed) {
        super(text, false, style, -1);
        this.foregroundColor = 0;
        // These colours are only used to draw the shared icon in createIcon: black on white unless
        // Style.COLOR and Style.BACKGROUND override them.
        this.backgroundColor = 16777215;

        if (type != 1) {
            if (type == 2) {
                this.isMultiple = true;
            } else if (type == 4) {
                this.isPopup = true;
                this.isCollapsed = true;
                this.popupGroup = new LabelItem(null, null, style);
                this.popupGroup.setAnchor(Graphics.RIGHT);
                this.popupGroup.setLayoutMode(2);
                this.popupGroup.parent = this;
            } else {
                if (type != 3 || !implicitAllowed) {
                    throw new IllegalArgumentException();
                }

                this.isImplicit = true;
                // Implicit groups start with pendingSelect set, the same flag setSelected sets for
                // a group that is not showing.
                super.pendingSelect = true;
            }
        }

        this.type = type;
        if(items != null) {
	        for(int i=0;i<items.length;i++)
	            appendChoice(items[i]);
        }
    }
	
    /**
     * Builds one ChoiceItem per label, pairing images[i] with labels[i] when images is given. A
     * null images array gives items without images, and a length mismatch throws. For example,
     * three labels with a null array give three items whose images are null.
     */
    protected static ChoiceItem[] createChoices(String[] labels, Image[] images, int type, Style style) {
        if (images != null && images.length != labels.length) {
            throw new IllegalArgumentException();
        } else {
            ChoiceItem[] items = new ChoiceItem[labels.length];

            for(int i = 0; i < labels.length; ++i) {
                Image image = null;
                if (images != null) {
                    image = images[i];
                }
                items[i] = new ChoiceItem(labels[i], image, type, style);
            }
            return items;
        }
    }
    
    /**
     * Draws the popup indicator once into a 9x12 image, a top rule and a small shape below it in
     * the foreground colour on the background colour. Later calls return the cached image no
     * matter what colours this instance holds.
     */
    protected Image createIcon() {
        if(groupIcon == null) {
            groupIcon = Image.createImage(9, 12);
            Graphics g = groupIcon.getGraphics();
            g.setColor(backgroundColor);
            g.fillRect(0, 0, 10, 13);
            g.setColor(foregroundColor);
            g.drawLine(0, 0, 9, 0);
            g.drawLine(3, 3, 3, 9);
            g.drawLine(4, 3, 4, 10);
            g.drawLine(5, 3, 5, 9);
            g.drawLine(2, 8, 6, 8);
            g.drawLine(1, 7, 7, 7);
        }
        return groupIcon;
    }
    
    public ChoiceItem getChoice(int index) {
        return (ChoiceItem)super.items.get(index);
    }
    
    public int appendChoice(ChoiceItem item) {
        return appendChoice(item, (Style)null);
    }
    
    /**
     * Attaches the item, then applies style if one is given. For type 1, a newly appended item
     * that is already selected takes over the selection, and the entry at the old selectedIndex is
     * deselected first. Type 2 items get their Mark or Unmark command and a link back to this
     * group.
     */
    public int appendChoice(ChoiceItem item, Style style) {
        attach(item);
        if (style != null) {
            item.setStyle(style);
        }

        // The attached item is last in the list, so its index is size minus one; for example, the
        // fourth item gets 3.
        int index = super.items.size() - 1;
        if(type == 1) {
            if(item.selected) {
                if(selectedIndex != -1) {
                    ChoiceItem prev = (ChoiceItem)getItem(selectedIndex);
                    prev.setSelected(false);
                }

                selectedIndex = index;
            }
        }

        if (isMultiple){
            setItemSelected(item, item.selected);
            item.setGroup(this);
        }

        // A collapsed popup with no selection shows this item's text on its label and treats index
        // 0 as selected.
        if (isPopup && isCollapsed && selectedIndex == -1) {
            popupGroup.setText(item.text);
            selectedIndex = 0;
        }
        return index;
    }
	
    /**
     * Type 2 groups and empty groups give -1. Implicit groups report the focused entry whenever
     * one is focused, so the result follows the cursor rather than the last committed selection.
     */
    public int getSelectedIndex() {
        if (!isMultiple && super.items.size() != 0) {
            if (isImplicit && focusedIndex != -1) {
                return focusedIndex;
            } else {
                return selectedIndex;
            }
        } else {
            return -1;
        }
    }
    
    /**
     * For type 2, sets or clears the mark on one entry. For other types, select false is ignored.
     * Otherwise the old selection is cleared and index becomes selected, while index -1 only
     * clears. An active group that is showing scrolls to the entry, and one that is not showing
     * records the entry in pendingSelectIndex for later. A popup copies the entry's image and text
     * onto its label.
     */
    public void setSelected(int index, boolean select) {
        if(isMultiple) {
            ChoiceItem item = (ChoiceItem)super.items.get(index);
            setItemSelected(item, select);
        } else {
            if (!select) {
                return;
            }

            if(selectedIndex != -1) {
                ChoiceItem deselect = (ChoiceItem)super.items.get(selectedIndex);
                deselect.setSelected(false);
                selectedIndex = -1;
            }

            if (index != -1) {
                selectedIndex = index;
                ChoiceItem selected = (ChoiceItem)super.items.get(index);
                selected.setSelected(true);
                if (super.active) {
                    if (isShowing()) {
                        revealItem(index, selected, 0, true);
                    } else {
                        super.pendingSelect = true;
                        super.pendingSelectIndex = index;
                    }
                }

                if(isPopup) {
                    popupGroup.setImage(selected.getImage());
                    popupGroup.setText(selected.text);
                }
            }
        }

        // Any change made while the group is showing deactivates it and schedules a repaint.
        if(isShowing()) {
            setActive(false);
            requestRepaint();
        }
    }
    
    /**
     * Clears the stored index before the base reset runs.
     */
    public void resetSelection() {
        selectedIndex = -1;
        super.resetSelection();
    }
    
    /**
     * Collapses an expanded popup and has no effect in any other state.
     */
    protected void ensureCollapsed() {
        if(isPopup && !isCollapsed) {
                this.collapse();
        }
    }
    
    /**
     * A custom renderer takes precedence; without one, a collapsed popup paints only its label.
     */
    public void paint(int x, int y, int w, int h, Graphics g) {
        if (super.customRender != null) {
            super.paint(x, y, w, h, g);
        } else if (isPopup && isCollapsed) {
            popupGroup.paint(x, y, w, h, g);
        } else {
            super.paint(x, y, w, h, g);
        }
    }

    /**
     * After the base sizing, an expanded popup without a custom renderer grows by the distance
     * from the position saved in layout to the current one; for example, savedY 40 and y 30 add 10
     * to the height.
     */
    protected void sizeToPopup(int w, int h,int a) {
	    super.sizeToPopup(w, h, a);
        if(super.customRender==null) {
            if (isPopup && !isCollapsed) {
                width += savedX - x;
		        height += savedY - y;
            }
        }

    }
    
    /**
     * For popups without a custom renderer, this gives the label the shared icon when nothing in
     * it is focused. When collapsed and the label has no image, it uses the first entry's image
     * instead. While expanded it remembers x and y. It then lays out the label, computes
     * contentBottom for expand, and moves the group to the label's position, taking the label's x
     * only when the label lies further right.
     */
    protected void layout(int x, int y, int w) {
        super.layout(x, y, w);
        if(super.customRender==null) {
	        if (isPopup) {
	            if (popupGroup.focused == null) {
	                popupGroup.setImage(createIcon());
	            }

	            if (isCollapsed) {
	                if (popupGroup.getImage() == null && super.items.size() > 0) {
	                    ChoiceItem item = (ChoiceItem)super.items.get(0);
	                    popupGroup.setImage(item.getImage());
	                }
	                cachedY = -9999;
	            } else {
	                savedX = super.x;
	                savedY = super.y;
	            }

	            int yy = y + super.innerTop + getLeftInset() + super.outerTop + super.innerBottom + getRightInset() + super.outerBottom;
	            popupGroup.doLayout(yy, yy, w);
	            contentBottom = super.y + super.gap + super.bottomGap;
	            if(!noLabel && super.label != null) {
	                contentBottom += ((TextItem)super.label).textHeight + super.labelGap;
	            }

	            if (popupGroup.x > super.x) {
	                super.x = popupGroup.x;
	            }
	            super.y = popupGroup.y;
	        }
        }
    }
    
    /**
     * A collapsed popup reports itself, not the changed child, to a parent item; every other case
     * uses the base handling.
     */
    protected void onItemChanged(Component c) {
        if (isPopup && isCollapsed) {
            if (super.parent instanceof Item) {
                cachedY = -9999;
                ((Item)super.parent).onItemChanged(this);
            }
        } else {
            super.onItemChanged(c);
        }
    }
    
    protected String getTypeName() {
        return "choicegroup";
    }
    
    /**
     * Undoes expand: clears the container's commands, marks the group collapsed, gives the parent
     * back the focus index saved by expand and deactivates the group. It does nothing when already
     * collapsed.
     */
    private void collapse() {
        if (!isCollapsed) {
            getContainer().clearCommands();
            isCollapsed = true;
            cachedY = -9999;
            if (super.parent instanceof Item) {
	        ((Item)super.parent).selectIndex(savedSelection,false);
            }

            this.setActive(false);
        }
    }
    
    /**
     * Swaps in OK and Back commands and saves the parent's focused index for collapse. It then
     * focuses the selected entry, copies that entry's view rectangle into the cached fields and
     * sets the height to contentBottom. It does nothing when already expanded.
     */
    private void expand() {
        if (isCollapsed) {
            getContainer().setCommands(new Command[]{Theme.okCommand, Theme.backCommand});
            if (super.parent instanceof Item) {
                Item parentItem = (Item)super.parent;
                savedSelection = parentItem.getFocusedIndex();
            }

            isCollapsed = false;
            focusItem(selectedIndex);
            if(selectedIndex != -1) {
                Component selectedComponent = (Component)super.items.get(selectedIndex);
                cachedX = selectedComponent.viewX;
                cachedHeight = selectedComponent.viewHeight;
                cachedY = selectedComponent.viewY;
                cachedWidth = selectedComponent.viewWidth;
            }

            setActive(false);
            super.height = contentBottom;
        }
    }
    
    /**
     * With no entries the base handles the key. Otherwise the container's processKey result is
     * taken first, then come base navigation for an open list, wrap-around, activation and number
     * keys, and the first of these that applies decides the result.
     */
    protected boolean handleKey(int keyCode, int gameAction) {
        if (super.items.size() == 0) {
            return super.handleKey(keyCode,gameAction);
        } else {
            boolean processed = getContainer().processKey(keyCode, gameAction);
            boolean handled = false;
            if(!isPopup || !isCollapsed) {
                handled = super.handleKey(keyCode, gameAction);
                if(!handled && focusWrap) {
                    // Wrapping applies only when focusWrap is on, the popup is expanded with more
                    // than one entry and the base could not move focus. DOWN jumps to the first
                    // focusable entry and UP to the last, but a press of keypad 8 or 2 that
                    // reports DOWN or UP does not wrap.
                    if(isPopup && !isCollapsed && super.items.size() > 1){
                        int targetIndex = -1;
                        int idx;
                        // wrap focus around to the first or last focusable entry
                        if(gameAction == DisplayCanvas.DOWN && keyCode != DisplayCanvas.KEY_NUM8) {
                            for(idx = 0; idx < super.items.size(); ++idx) {
                                if(((Component)super.items.get(idx)).focusable != 0) {
                                    targetIndex = idx;
                                    break;
                                }
                            }
                        } else if(gameAction == DisplayCanvas.UP && keyCode != DisplayCanvas.KEY_NUM2) {
                            for(idx = super.items.size() - 1; idx >= 0; --idx) {
                                if(((Component)super.items.get(idx)).focusable != 0) {
                                    targetIndex = idx;
                                    break;
                                }
                            }
                        }

                        if(targetIndex != -1) {
                            focusItem(targetIndex);
                            handled = true;
                        }
                    }
                }
            }

            if (!handled) {
                ChoiceItem focusedItem = (ChoiceItem)focused;
                // On a collapsed popup, a key that processKey accepted only dismisses.
                if (isPopup && isCollapsed && processed) {
                    dismiss();
                    return true;
                }

                // Otherwise such a key presses the focused entry.
                if(processed && focusedItem != null) {
                    focusedItem.press();
                    return true;
                }

                // number keys 1-9 pick the matching entry directly
                if(keyCode >= DisplayCanvas.KEY_NUM1 && keyCode <= DisplayCanvas.KEY_NUM9) {
                    // Maps KEY_NUM1 through KEY_NUM9 onto indexes 0 through 8, so KEY_NUM1 plus 2
                    // gives index 2; it is used only if that many entries exist.
                    int index = keyCode - DisplayCanvas.KEY_NUM1;
                    if(index < super.items.size()) {
                        ChoiceItem item = getChoice(index);
                        // Digits act only while the list is open and the entry is focusable. They
                        // select the entry, close a popup and then report either the select
                        // command for implicit groups or a change for the rest.
                        if ((!isPopup || !isCollapsed) && item.focusable != 0) {
                            setSelected(index, true);
                            if(isPopup) {
                                this.collapse();
                            }

                            if (isImplicit) {
                                ItemContainer itemcontainer = getContainer();
                                if (itemcontainer != null) {
                                    Command cmd = this.selectCommand;
                                    if (selectCommand == null) {
                                        cmd = ChoiceForm.selectCommand;
                                    }
                                    itemcontainer.notifyCommand(cmd);
                                }
                            } else {
                                notifyChange();
                            }

                            dismiss();
                            handled = true;
                        }
                    }
                }
            }

            return handled;
        }
    }
    
    /**
     * A collapsed popup accepts no key events.
     */
    protected boolean acceptsKeyEvent(int keyCode, int gameAction) {
        if (isPopup && isCollapsed) {
            return false;
        } else {
            return super.acceptsKeyEvent(keyCode,gameAction);
        }
    }
    
    /**
     * Type 2 entries always carry exactly one of Mark or Unmark, the one that inverts their current
     * state.
     */
    protected void setItemSelected(ChoiceItem choiceItem, boolean select) {
        choiceItem.setSelected(select);
        if(isMultiple) {
            if(select) {
                choiceItem.removeCommand(markCommand);
                choiceItem.addCommand(unmarkCommand);
            } else {
                choiceItem.removeCommand(unmarkCommand);
                choiceItem.addCommand(markCommand);
            }
        }
    }
    
    /**
     * wasCollapsed is read before anything else because expand and collapse flip isCollapsed
     * further down, and the popup toggle at the end needs the state from before this press.
     */
    protected boolean handlePress(int keyCode, int gameAction) {
        boolean handled;
        boolean wasCollapsed = isCollapsed;
        // Only keys for which the container's processKey returns true act here, and all others go
        // to the base. Entry actions run only for an open list: type 2 toggles the focused entry's
        // mark, and other types select the focused entry if it differs from the selection.
        if(getContainer().processKey(keyCode, gameAction)) {
            ChoiceItem item = (ChoiceItem)focused;
            handled = false;
            if(item != null && (!isPopup || !wasCollapsed)) {
                if(isMultiple) {
                    setItemSelected(item, !item.selected);
                    handled = true;
                } else if(selectedIndex != focusedIndex) {
                    setSelected(focusedIndex, true);
                    handled = true;
                }
                // notifyChange runs for every type except 3, even when the focused entry was
                // already selected.
                if (type != 3) {
		    notifyChange();
                }

                // Clickable entries also get click(), and implicit groups then report their select
                // command or ChoiceForm's default one.
                if (item.clickable) {
                    item.click();
                    if (isImplicit) {
                        ItemContainer itemcontainer = getContainer();
                        if(itemcontainer != null) {
                            Command cmd = this.selectCommand;
                            if(selectCommand == null) {
                                    cmd = ChoiceForm.selectCommand;
                            }

                            itemcontainer.notifyCommand(cmd);
                        }
                    }
                }
            }
			
            // A popup flips state on each such press, laying out before it expands. For example, a
            // first press on a collapsed popup only expands it, and a second press on an entry
            // selects that entry and collapses.
            if(isPopup) {
                if(wasCollapsed) {
                    prepareLayout();
                    expand();
                } else {
                    collapse();
                }
                handled = true;
            }
        } else {
            handled = super.handlePress(keyCode, gameAction);
        }
        return handled;
    }
    
    /**
     * Replaces the group's default command. Type 2 drops markCommand, while other types drop
     * ChoiceForm.selectCommand and any earlier custom command. The new command is then added and
     * recorded as both selectCommand and defaultCommand.
     */
    public void setSelectCommand(Command command) {
        if(type == 2) {
            removeCommand(markCommand);
        } else {
            removeCommand(ChoiceForm.selectCommand);
            if(selectCommand != null) {
                removeCommand(selectCommand);
            }
        }

        addCommand(command);
        selectCommand = command;
        defaultCommand = command;
        super.linkedItem = this;
    }
    
    /**
     * A collapsed popup styles its label, while an expanded one collapses first instead. The group
     * itself is then restyled, the container refreshes it and active is cleared.
     */
    public void applyStyle(Style style) {
        if(isPopup) {
            if(isCollapsed) {
                popupGroup.setStyle(style);
            } else {
                this.collapse();
            }
            setStyle(style);
            ItemContainer container = getContainer();
            if(container != null) {
                container.updateItem(this);
            }
            super.active = false;
        } else {
            super.applyStyle(style);
        }
    }

    /**
     * Open lists and non-popups use the base. A collapsed popup applies focusStyle when set, or
     * else the given style, to both the label and the group. It marks itself dirty and active and
     * returns previousStyle as read before those calls.
     */
    protected Style prepareStyle(Style style, int flags) {
        if (!isPopup || !isCollapsed) {
            return super.prepareStyle(style, flags);
        } else {
            if (focusStyle != null) {
                style = focusStyle;
            }

            Style previous = previousStyle;
            popupGroup.setStyle(style);
            setStyle(style);
            markDirty();
            super.active = true;
            return previous;
        }
    }

    /**
     * For popups, copies the style to the label and, when present, reads boolean attribute 310
     * into focusWrap.
     */
    public void applyAttributes(Style style, boolean inherited) {
        super.applyAttributes(style, inherited);
        if(isPopup && popupGroup != null) {
            popupGroup.setStyle(style);
        }

        // isPopup is tested first, so popupGroup is never dereferenced for other types.
        if(isPopup && popupGroup.focused == null) {
            Boolean wrapFlag = style.getBoolean(310);
            if(wrapFlag != null) {
                focusWrap = wrapFlag.booleanValue();
            }

            // selectCommandApplied limits this to the first call.
            if(!selectCommandApplied && type == 1 && super.customRender == null) {
                if(selectCommand != null) {
                    setSelectCommand(selectCommand);
                } else {
                    setSelectCommand(ChoiceForm.selectCommand);
                }

                selectCommandApplied = true;
            }
        }

        // Type 1 groups without a custom renderer get their select command, or the default one,
        // again on every call.
        if(type != 2 && type == 1 && super.customRender == null) {
            setSelectCommand(selectCommand != null ? selectCommand : ChoiceForm.selectCommand);
        }

        // readAttributes is called with inherited true, so its label branch is skipped on this
        // path.
        super.linkedItem = this;
        readAttributes(style, true);
    }

    /**
     * For popups whose label has nothing focused, takes Style.COLOR and Style.BACKGROUND as the
     * icon colours; they reach the icon only if read before the first createIcon call.
     */
    public void readAttributes(Style style, boolean inherited) {
        super.readAttributes(style, inherited);
        if(!inherited && isPopup && popupGroup != null) {
            popupGroup.readAttributes(style, inherited);
        }

        if(isPopup && popupGroup.focused == null) {
            Integer color = style.getInteger(Style.COLOR);
            if(color != null) {
                foregroundColor = color.intValue();
            }

            color = style.getInteger(Style.BACKGROUND);
            if(color != null) {
                backgroundColor = color.intValue();
            }
        }
    }

    /**
     * Commands raised by this group or by any of its entries go to handleCommand, and others are
     * ignored.
     */
    public void onCommandFor(Command cmd, Component owner) {
        if (owner == this || super.items.contains(owner)) {
            handleCommand(cmd);
        }
    }

    /**
     * An open popup handles OK by committing the focused entry and notifying a change, and handles
     * Back by collapsing with no change.
     */
    protected boolean handleCommand(Command cmd) {
        if(isPopup && !isCollapsed) {
            if(cmd == Theme.okCommand){
                if (focused != null) {
                    setSelected(focusedIndex, true);
                    notifyChange();
                }

                collapse();
                return true;
            }
            if(cmd == Theme.backCommand) {
                collapse();
                return true;
            }
        }

        // Select, Mark and the custom select command commit the focused entry. A change is
        // notified unless the type is 3 or the popup is open, and a popup toggles. Returning
        // !isImplicit reports the command as unhandled for implicit groups. With nothing focused,
        // a collapsed popup only expands.
        if(cmd == ChoiceForm.selectCommand || cmd == markCommand || cmd == selectCommand) {
            if(focusedIndex != -1) {
                setSelected(focusedIndex, true);
                                if(type != 3 && (!isPopup || isCollapsed)) {
                        notifyChange();
                }

                if (isPopup) {
                    if(isCollapsed) {
                        expand();
                    } else {
                        collapse();
                    }
                    requestRepaint();
                }
                                return !isImplicit;
            }

            if(isPopup && isCollapsed) {
                expand();
                return true;
            }
        } else if (cmd == unmarkCommand) {
            // Unmark clears the focused entry's mark for type 2. For other types setSelected
            // ignores false, yet the change is still notified.
            if(focusedIndex != -1) {
                setSelected(focusedIndex, false);
                if(type != 3 && (!isPopup || isCollapsed)) {
                                        notifyChange();
                }
                return true;
            }
        } else if(choiceListener != null && choiceListener != this) {
            // Any other command goes to the choice listener, unless that listener is this group,
            // since onCommandFor would then send it straight back here.
            choiceListener.onCommandFor(cmd, this);
            return true;
        }

        return super.handleCommand(cmd);
    }

    /**
     * Listener that receives commands which handleCommand does not consume itself.
     */
    public void setChoiceListener(CommandListener listener) {
        choiceListener = listener;
    }

}
