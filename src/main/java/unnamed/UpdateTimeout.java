package unnamed;

import java.util.TimerTask;

/**
 * Ends the wait for an update: enabled is true until it runs.
 */
public class UpdateTimeout extends TimerTask {
	boolean enabled = true;

	public void run() {
		enabled = false;
	}
}
