/*
 * Drives the Update command through its three outcomes and checks the parser and RecordStorage
 * beneath it. The update test stores version 1 so the server has newer data to send. It then
 * expects a repeat request to report up to date, an empty stored operator to fail, and a stopped
 * server to fail while leaving the Welcome menu in place. The server is started again at the end
 * so the class teardown can stop it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

/** The Update command against the stub server, the parser and the storage it rests on. */
public class UpdateTest extends AirtelUserTest {
    RecordStorage storage() {
        return AppContext.getInstance().getRecordStorage();
    }

    @Test
    public void updateStoresNewDataAndTellsEachOutcome() throws Exception {
        // Starting from an empty model means the shrine list checked below can only hold what this
        // update fetched.
        AppContext.getInstance().setDataModel(new ValueList());
        storage().saveObject("1", "version");
        Phone.command("Update");
        assertEquals("The shrine data has been updated.", Phone.alert());
        assertEquals("2", storage().loadObject("version"));
        // The reply's data section is kept under xml, beside the new version 2.
        assertTrue(((String) storage().loadObject("xml")).startsWith("<data>"));
        Phone.key(-5);
        ShrineListScreen list = (ShrineListScreen) Phone.screen();
        assertEquals("Tirupati Balaji", list.getItemText(1));
        assertNotNull(list.group.getChoice(1).getImage());

        Phone.command("Back");
        Phone.command("Update");
        assertEquals("The shrine data is up to date.", Phone.alert());
        assertEquals("Welcome", Phone.title());

        // The server answers an empty operator with an error, which the app reports as a failed
        // update.
        storage().saveObject("", "operator");
        Phone.command("Update");
        assertEquals("Update failed. Please try again later.", Phone.alert());
        // Restoring Airtel leaves the stopped server as the only cause of the next failure.
        storage().saveObject("Airtel", "operator");

        Phone.stopServer();
        Phone.command("Update");
        assertEquals("Update failed. Please try again later.", Phone.alert());
        assertEquals("Welcome", Phone.title());
        Phone.startServer();
    }

    @Test
    public void parserReadsEachEntryAndTheListSkipsNamelessOnes() {
        XmlParser parser = new XmlParser();
        parser.parse("<data>\n<shrine><temple_name>Golden Temple</temple_name>"
                + "<schedule> Asa Di Var\nSukhasan </schedule></shrine>\n<note><info>x</info></note>\n</data>");
        // The note element also becomes an entry, which makes two maps. The second one has no
        // temple_name.
        assertEquals(2, parser.dataModel.size());
        // Schedule text is trimmed at both ends but keeps its inner newline.
        assertEquals("Asa Di Var\nSukhasan", ((ValueMap) parser.dataModel.get(0)).get("schedule"));
        assertFalse(((ValueMap) parser.dataModel.get(1)).containsKey("temple_name"));
        AppContext.getInstance().setDataModel(parser.dataModel);
        ShrineListScreen list = AppContext.getInstance().getShrineListScreen();
        // Only the entry that has a temple_name becomes a list item.
        assertEquals(1, list.group.items.size());
        assertEquals("Golden Temple", list.getItemText(0));
    }

    @Test
    public void storedObjectsOutliveTheStorageAndUnknownNamesFail() throws Exception {
        String longText = "x".repeat(70000);
        // Saving with one RecordStorage and loading with another shows the data outlives the
        // instance, and the 70000-character string checks that long text comes back whole.
        new RecordStorage().saveObject(longText, "roundtrip");
        assertEquals(longText, new RecordStorage().loadObject("roundtrip"));
        // Loading a name that was never saved must throw IOException rather than return a value.
        try {
            new RecordStorage().loadObject("never stored");
            fail("nothing was stored under that name");
        } catch (IOException expected) {
        }
    }
}
