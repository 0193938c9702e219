package unnamed;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Tests that start where a first run as an Airtel user ends, with the stub server running. */
public abstract class AirtelUserTest {
    @BeforeClass
    public static void firstRun() throws Exception {
        Phone.startServer();
        Phone.firstRun("Airtel");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Phone.stopServer();
    }
}
