/*
 * Runs each menu job end to end against the stub server's data, starting every test from the main
 * menu of the shared Airtel first run. All tests share one emulator session, so stored
 * subscriptions and temple data carry from test to test. Assertions read titles and shown texts
 * through Phone, and read calls as the tel: URLs the MIDlet hands to the platform.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Each job of the main menu, shrine list and temple menu, from the main menu of an Airtel user. */
public class JobsTest extends AirtelUserTest {
    /**
     * The alert text that both Wallpaper entries show.
     */
    static final String COMING_SOON = "Coming soon in the next version";

    @Before
    public void mainMenu() {
        // Tests can end on any screen, so each one starts again from the main menu.
        Phone.canvas.setCurrent(AppContext.getInstance().getMainMenu());
    }

    /** Opens the shrine list and the temple menu of its second shrine. */
    void openTemple() {
        // '1' opens the shrine list, and down plus fire open the second shrine, Tirupati Balaji in
        // the served data.
        Phone.key('1');
        Phone.key(-2);
        Phone.key(-5);
    }

    @Test
    public void shrineListOpensTheTempleMenu() {
        // Index 1 of texts is the first text after the title, here the first shrine's name.
        Phone.key(-5);
        assertEquals("List of Shrines", Phone.title());
        assertEquals("Shree Siddhivinayak", Phone.texts().get(1));
        Phone.key(-2);
        Phone.key(-5);
        assertEquals("Menu- Tirupati Balaji", Phone.title());
        Phone.command("Back");
        assertEquals("List of Shrines", Phone.title());
        Phone.command("Back");
        assertEquals("Welcome", Phone.title());
    }

    @Test
    public void liveAartiFromTheShrineListAsksThenCalls() throws Exception {
        Phone.key('1');
        // Live Aarti asks first: No returns to the shrine list, and Yes places the call.
        Phone.command("Live Aarti");
        assertEquals("Do you want to proceed with the voice call?", Phone.texts().get(2));
        Phone.command("No");
        assertEquals("List of Shrines", Phone.title());
        Phone.command("Live Aarti");
        Phone.command("Yes");
        assertEquals("tel:500100", Phone.request());
    }

    @Test
    public void templeMenuCallsTheTemplesNumber() throws Exception {
        openTemple();
        Phone.key('1');
        Phone.command("Yes");
        // The call uses the temple's number, and the temple menu stays on screen afterwards.
        assertEquals("tel:5001002", Phone.request());
        assertEquals("Menu- Tirupati Balaji", Phone.title());
    }

    @Test
    public void scheduleShowsTheTemplesSchedule() {
        openTemple();
        Phone.key('2');
        assertEquals("Schedule- Tirupati Balaji", Phone.title());
        assertTrue(Phone.texts().get(1).startsWith("Suprabhatam 3:00 AM\n"));
        Phone.command("Back");
        assertEquals("Menu- Tirupati Balaji", Phone.title());
    }

    @Test
    public void templeInfoShowsTheChosenTemple() {
        openTemple();
        Phone.key('4');
        assertEquals("Tirupati Balaji", Phone.title());
        assertTrue(Phone.texts().get(1).startsWith("The hill shrine"));
        Phone.command("Back");
        Phone.command("Back");
        // Backing out and opening the first shrine shows that the one Temple Info screen is
        // refreshed for the newly chosen temple.
        Phone.key(-1);
        Phone.key(-5);
        Phone.key('4');
        assertEquals("Shree Siddhivinayak", Phone.title());
    }

    @Test
    public void wallpaperIsComingSoon() throws Exception {
        Phone.key('3');
        assertEquals(COMING_SOON, Phone.alert());
        // Dismissing the alert leaves the main menu showing.
        assertEquals("Welcome", Phone.title());
        openTemple();
        Phone.key('3');
        assertEquals(COMING_SOON, Phone.alert());
    }

    @Test
    public void templeWithoutIvrGivesAnErrorAlert() throws Exception {
        openTemple();
        // With ivr removed the call cannot start, and an error alert shows. The number is put back
        // so later tests can still call this temple.
        AppContext.getInstance().getTempleData().remove("ivr");
        Phone.key('1');
        assertEquals("Exception in retrieving the HashMap", Phone.alert());
        assertEquals("Menu- Tirupati Balaji", Phone.title());
        AppContext.getInstance().getTempleData().put("ivr", "5001002");
    }

    @Test
    public void subscriptionMarksAreKept() {
        // Marks the second shrine and leaves. A new form rebuilt from storage must show only that
        // mark, which assumes no earlier test marked the first shrine.
        Phone.key('2');
        assertEquals("Subscription", Phone.title());
        Phone.key(-2);
        Phone.command("Mark");
        Phone.command("Back");
        assertEquals("Welcome", Phone.title());
        SubscriptionForm again = new SubscriptionForm(Phone.canvas);
        assertFalse(again.group.getChoice(0).selected);
        assertTrue(again.group.getChoice(1).selected);
    }

    @Test
    public void pricingShowsTheOperatorsTextAndAbout() {
        Phone.key('4');
        assertEquals("Pricing", Phone.title());
        assertEquals("Subscribing to one Aarti", Phone.texts().get(1));
        // The pricing text is split on "##", so index 2 is the body after the first heading and
        // keeps its leading newline.
        assertTrue(Phone.texts().get(2).startsWith("\nEntry Fee"));
        Phone.command("About");
        assertEquals("About", Phone.title());
        Phone.command("Back");
        assertEquals("Pricing", Phone.title());
        Phone.command("Back");
        assertEquals("Welcome", Phone.title());
    }

    @Test
    public void helpCallsOnFireAndOnSelectFromEachMenu() throws Exception {
        // Repeats the Help check from the main menu, the shrine list and the temple menu,
        // recording each title so Back can be checked.
        for (int menu = 0; menu < 3; menu++) {
            mainMenu();
            if (menu == 1) {
                Phone.key('1');
            } else if (menu == 2) {
                openTemple();
            }
            String back = Phone.title();
            Phone.command("Help");
            // the release of the key that chose Help places no call
            Phone.canvas.keyReleased(-5);
            assertTrue(Phone.texts().get(1).startsWith("Live Aarti is live streaming"));
            assertEquals("555000", Phone.texts().get(2));
            // Fire and Select each place a call. request consumes its log line, so the second
            // assertion sees a new call.
            Phone.key(-5);
            assertEquals("tel:555000", Phone.request());
            Phone.command("Select");
            assertEquals("tel:555000", Phone.request());
            // No URL line is left over, so the key release placed no extra call.
            assertFalse(Phone.log.toString().contains("following URL"));
            Phone.command("Back");
            assertEquals(back, Phone.title());
        }
    }

    @Test
    public void aboutShowsHeadingAndBodyAndHomeReturns() {
        Phone.key('1');
        Phone.command("About");
        assertEquals("Live Aarti\nV 1.0", Phone.texts().get(1));
        assertTrue(Phone.texts().get(2).startsWith("This Mobile Application"));
        // Home returns straight to the main menu from the About screen.
        Phone.command("Home");
        assertEquals("Welcome", Phone.title());
    }
}
