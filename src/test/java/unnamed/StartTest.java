/*
 * Covers the MIDlet from launch to Exit, with a fresh stub server started before each test and
 * stopped after it. boot(true) acts as a first launch, which must show the operator form without
 * Back. boot(false) follows an earlier firstRun and must open the main menu from stored data even
 * with the server stopped. Operator choices are checked both through the screens they change and
 * through the value kept in RecordStorage.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The MIDlet's start, the choice of operator, and Exit. */
public class StartTest {
    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Phone.stopServer();
    }

    RecordStorage storage() {
        return AppContext.getInstance().getRecordStorage();
    }

    @Test
    public void firstStartAsksForTheOperatorThenFetchesTheShrines() throws Exception {
        Phone.boot(true);
        assertTrue(Phone.screen() instanceof OperatorForm);
        assertFalse(Phone.labels().contains("Back"));
        // One press of key code -2 and then -5 picks the second operator. The stored value Other
        // confirms which choice was made.
        Phone.key(-2);
        Phone.key(-5);
        Phone.command("OK");
        assertEquals("The shrine data has been updated.", Phone.alert());
        assertEquals("Welcome", Phone.title());
        assertEquals("Other", storage().loadObject("operator"));
        // The model holds the four shrines fetched during this first start.
        assertEquals(4, AppContext.getInstance().getDataModel().size());
    }

    @Test
    public void nextStartOpensTheMainMenuWithTheStoredShrines() throws Exception {
        Phone.firstRun("Airtel");
        // With the server down, the four list items can only come from storage, not from a new
        // fetch.
        Phone.stopServer();
        Phone.boot(false);
        assertEquals("Welcome", Phone.title());
        Phone.key(-5);
        assertEquals("List of Shrines", Phone.title());
        assertEquals(4, ((ShrineListScreen) Phone.screen()).group.items.size());
    }

    @Test
    public void changedOperatorDecidesPricingAndTheLiveAartiNumber() throws Exception {
        Phone.firstRun("Airtel");
        // Key '4' opens a screen whose second text depends on the stored operator. Airtel gives
        // the one-Aarti subscription text and Other gives the prepaid text.
        Phone.key('4');
        assertEquals("Subscribing to one Aarti", Phone.texts().get(1));
        Phone.command("Back");
        Phone.command("Change Operator");
        // Index 0 is Airtel, the operator firstRun chose. After switching to Other, the form
        // reopens at index 1.
        assertEquals(0, ((OperatorForm) Phone.screen()).getSelectedIndex());
        Phone.key(-2);
        Phone.key(-5);
        Phone.command("OK");
        assertEquals("Other", storage().loadObject("operator"));
        Phone.key('4');
        assertEquals("Prepaid Customers", Phone.texts().get(1));
        assertTrue(Phone.labels().contains("Home"));
        Phone.command("Home");
        Phone.key('1');
        Phone.command("Live Aarti");
        Phone.command("Yes");
        // With Other stored, confirming Live Aarti requests the tel: URL for 50010.
        assertEquals("tel:50010", Phone.request());
        Phone.command("Back");
        Phone.command("Change Operator");
        assertEquals(1, ((OperatorForm) Phone.screen()).getSelectedIndex());
        // Back from an operator form that is not the first-start one returns to the Welcome menu.
        Phone.command("Back");
        assertEquals("Welcome", Phone.title());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.firstRun("Airtel");
        // Clearing while holding the log's lock keeps other writers out, so the check below sees
        // only what Exit logged.
        synchronized (Phone.log) {
            Phone.log.clear();
        }
        Phone.command("Exit");
        assertTrue(Phone.log.toString().contains("destroyMIDletContext"));
    }
}
