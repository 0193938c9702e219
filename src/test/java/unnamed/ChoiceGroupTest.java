/*
 * Drives ChoiceGroup in the running emulator. Each test builds a three-entry ChoiceForm of one
 * type, shows it on the shared canvas, and steers it with Phone key presses and command-bar
 * labels. As the assertions show, key -2 moves focus to the next entry, -1 to the previous, -5
 * acts on the focused entry, and a digit picks an entry by its number. Types 1 to 4 are the
 * exclusive, marking, implicit and popup groups that the test names cover.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The four types of ChoiceGroup, driven by keys and commands in a form on the MIDlet's canvas. */
public class ChoiceGroupTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    final List<Command> reported = new ArrayList<>();
    final Command back = new Command("Back", 2, 1);

    @BeforeClass
    public static void boot() {
        // Boots once for the class on fresh storage; every test then replaces the current screen.
        Phone.boot(true);
    }

    ChoiceForm show(int type) {
        ChoiceForm form = new ChoiceForm("Test", type, Style.menuScreen);
        for (String text : new String[] {"One", "Two", "Three"}) {
            form.appendChoice(text, null, Style.menuItem);
        }
        form.addCommand(back);
        // Records every command the form passes on, so a test can check exactly what a listener
        // would see.
        form.setCommandListener((c, d) -> reported.add(c));
        Phone.canvas.setCurrent(form);
        return form;
    }

    @Test
    public void exclusiveKeepsOneSelected() {
        ChoiceForm form = show(1);
        // An exclusive group starts with no selection until the user acts.
        assertEquals(-1, form.getSelectedIndex());
        Phone.key(-2);
        Phone.key(-5);
        assertEquals(1, form.getSelectedIndex());
        assertTrue(Phone.labels().contains("Select"));
        // Focus moves back to the first entry, and Select acts on the focused entry.
        Phone.key(-1);
        Phone.command("Select");
        assertEquals(0, form.getSelectedIndex());
        assertFalse(form.group.getChoice(1).selected);
        // The digit selects the third entry directly, and the exclusive rule clears the one
        // before.
        Phone.key('3');
        assertEquals(2, form.getSelectedIndex());
        assertFalse(form.group.getChoice(0).selected);
        // Once the select command is replaced, the bar offers Choose and no longer offers Select.
        form.group.setSelectCommand(new Command("Choose", 8, 0));
        form.group.setStyle(Style.menuScreen);
        Phone.command("Choose");
        assertFalse(Phone.labels().contains("Select"));
    }

    @Test
    public void markingTogglesTheFocusedEntry() {
        ChoiceForm form = show(2);
        // Fire toggles the focused entry; the bar then offers Unmark in place of Mark.
        Phone.key(-5);
        assertTrue(form.group.getChoice(0).selected);
        assertTrue(Phone.labels().contains("Unmark"));
        assertFalse(Phone.labels().contains("Mark"));
        Phone.command("Unmark");
        assertFalse(form.group.getChoice(0).selected);
        Phone.key(-2);
        Phone.command("Mark");
        assertTrue(form.group.getChoice(1).selected);
        assertFalse(Phone.labels().contains("Mark"));
        // A marking group reports no single selected index, even with entries marked.
        assertEquals(-1, form.getSelectedIndex());
    }

    @Test
    public void implicitReportsSelectOnFireAndNumberKeys() {
        ChoiceForm form = show(3);
        Phone.key(-2);
        Phone.key(-5);
        // An implicit group reports the shared ChoiceForm.selectCommand once for each fire.
        assertEquals(1, reported.size());
        assertSame(ChoiceForm.selectCommand, reported.get(0));
        assertEquals(1, form.getSelectedIndex());
        Phone.key('3');
        assertEquals(2, reported.size());
        assertEquals(2, form.getSelectedIndex());
        // There is no ninth entry, so nothing is reported.
        Phone.key('9');
        assertEquals(2, reported.size());
        Phone.command("Back");
        assertSame(back, reported.get(2));
    }

    @Test
    public void popupExpandsChoosesAndCollapses() throws Exception {
        ChoiceForm form = show(4);
        // The collapsed popup shows the selected label in a private LabelItem, read here by
        // reflection. With nothing chosen yet, it shows the first label.
        LabelItem row = (LabelItem) Phone.field(form.group, "popupGroup");
        assertEquals("One", row.text);
        // Expanding swaps the bar for Theme's OK and Back.
        Phone.key(-5);
        assertEquals(List.of("OK", "Back"), Phone.labels());
        Phone.key(-2);
        // Fire on an entry chooses it and collapses the popup, leaving the form's own Back.
        Phone.key(-5);
        assertEquals(1, form.getSelectedIndex());
        assertEquals("Two", row.text);
        assertEquals(List.of("Back"), Phone.labels());
        // Expanding, moving focus and pressing Back collapses the popup and keeps the earlier
        // choice.
        Phone.key(-5);
        Phone.key(-2);
        Phone.command("Back");
        assertEquals(1, form.getSelectedIndex());
        assertSame(back, Phone.bar().get(0));
        // OK chooses the focused entry, here the first.
        Phone.key(-5);
        Phone.key(-1);
        Phone.command("OK");
        assertEquals(0, form.getSelectedIndex());
        // Popup choices are never passed to the form's listener.
        assertTrue(reported.isEmpty());
    }

    @Test
    public void focusStopsAtTheEnds() {
        ChoiceForm form = show(3);
        // Focus stays put at either end; with three entries it stops at index 2.
        Phone.key(-1);
        assertEquals(0, form.group.getFocusedIndex());
        Phone.key(-2);
        Phone.key(-2);
        Phone.key(-2);
        assertEquals(2, form.group.getFocusedIndex());
    }

    @Test
    public void badTypesAndImageCountsAreRefused() {
        try {
            // Type 3 is refused by the four-argument constructor; the five-argument one with true
            // still refuses type 5.
            new ChoiceGroup(null, 3, null, Style.menuScreen);
            fail("implicit needs implicitAllowed");
        } catch (IllegalArgumentException expected) {
        }
        try {
            new ChoiceGroup(null, 5, null, Style.menuScreen, true);
            fail("no type 5");
        } catch (IllegalArgumentException expected) {
        }
        // A null image array gives every choice a null image; an array whose length differs from
        // the labels is refused.
        assertNull(ChoiceGroup.createChoices(new String[] {"a", "b"}, null, 1, Style.menuScreen)[1].getImage());
        try {
            ChoiceGroup.createChoices(new String[] {"a", "b"}, new Image[1], 1, Style.menuScreen);
            fail("one image for two labels");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void focusedEntryIsPaintedInTheFocusedLook() {
        ChoiceForm form = show(2);
        Phone.key(-2);
        // Paints the canvas into an off-screen image and samples a pixel one in and two down from
        // each entry's view origin.
        Image image = Phone.paint();
        int[] pixel = new int[1];
        ChoiceItem focused = form.group.getChoice(1);
        image.getRGB(pixel, 0, 1, focused.viewX + 1, focused.viewY + 2, 1, 1);
        // The focused entry shows the focused background. shrinesItem is an alias of menuItem, so
        // its focus is the same style. The masked pixel drops alpha.
        assertEquals(Style.shrinesItem.focus.getInteger(Style.BACKGROUND).intValue(), pixel[0] & 0xFFFFFF);
        ChoiceItem other = form.group.getChoice(2);
        image.getRGB(pixel, 0, 1, other.viewX + 1, other.viewY + 2, 1, 1);
        // menuItem has no background, so the unfocused entry shows the form's white background.
        assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
    }
}
