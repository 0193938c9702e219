/*
 * Checks, from the state a first Airtel run leaves, that the one canvas shows only the current
 * screen's commands and that scrolling keeps the focused item in view. Each test first puts the
 * main menu back on the canvas, because the class-level setup runs once and an earlier test may
 * leave another screen current.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

/** Switching screens on the one canvas, the command bar, and scrolling. */
public class ScreensTest extends AirtelUserTest {
    @Test
    public void commandBarKeepsSharedCommandsAndDropsTheOthers() {
        Phone.canvas.setCurrent(AppContext.getInstance().getMainMenu());
        assertTrue(Phone.labels().containsAll(List.of("Update", "Change Operator", "Help", "About", "Exit")));
        Phone.command("About");
        assertEquals(List.of("Home", "Back"), Phone.labels());
        Phone.command("Back");
        assertFalse(Phone.labels().contains("Home"));

        Phone.command("Change Operator");
        // Held so a later check can show that the second form's OK command replaces this one
        // rather than sitting beside it.
        Object firstOk = ((OperatorForm) Phone.screen()).okCommand;
        // Showing another operator form replaces the current screen, so the bar must now hold the
        // shared select command and only the new form's OK.
        Phone.canvas.setCurrent(AppContext.getInstance().getOperatorForm(true));
        assertTrue(Phone.bar().contains(ChoiceForm.selectCommand));
        assertTrue(Phone.bar().contains(((OperatorForm) Phone.screen()).okCommand));
        assertFalse(Phone.bar().contains(firstOk));
        // The exact count catches any stale command left over from the menu or the earlier form.
        assertEquals(3, Phone.bar().size());
    }

    @Test
    public void longTextScrollsAndTheFocusStaysInView() throws Exception {
        Phone.canvas.setCurrent(AppContext.getInstance().getMainMenu());
        Phone.command("Help");
        Item button = ((InfoScreen) Phone.screen()).callButton;
        // Painting lays the items out and fills viewY and viewHeight. Before any key press, the
        // call button starts below the visible height.
        Phone.paint();
        assertTrue(button.viewY > Phone.canvas.getHeight());
        for (int i = 0; i < 8; i++) {
            Phone.key(-2);
        }
        Phone.paint();
        assertTrue(button.viewY + button.viewHeight <= Phone.canvas.getHeight());

        ChoiceForm list = new ChoiceForm("Long", 3, Style.menuScreen);
        list.addCommand(new Command("Back", 2, 1));
        for (int i = 0; i < 12; i++) {
            list.appendChoice("Entry " + i, null, Style.menuItem);
        }
        Phone.canvas.setCurrent(list);
        // Eleven presses move the focus from entry 0 to entry 11, the last of twelve. After each
        // press the focused entry must lie wholly inside the canvas.
        for (int i = 0; i < 11; i++) {
            Phone.key(-2);
            Phone.paint();
            Item focused = list.group.getChoice(list.group.getFocusedIndex());
            assertTrue(focused.viewY >= 0 && focused.viewY + focused.viewHeight <= Phone.canvas.getHeight());
        }
        assertEquals(11, list.getSelectedIndex());
    }
}
