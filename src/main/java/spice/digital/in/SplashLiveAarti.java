package spice.digital.in;

import javax.microedition.midlet.MIDlet;

import unnamed.AppContext;
import unnamed.DisplayAdapter;
import unnamed.DisplayCanvas;
import unnamed.RecordStorage;
import unnamed.XmlParser;

/**
 * Starts the program: the shrine data stored by the last update is loaded, then the operator is
 * asked for on the first run, or the main menu opens.
 */
public class SplashLiveAarti extends MIDlet {
	AppContext appContext;

	protected void startApp() {
		if (appContext != null) {
			return;
		}
		DisplayCanvas canvas = new DisplayCanvas(DisplayAdapter.create(this));
		appContext = new AppContext(canvas, this);
		RecordStorage recordStorage = appContext.getRecordStorage();
		try {
			XmlParser parser = new XmlParser();
			parser.parse((String) recordStorage.loadObject("xml"));
			appContext.setDataModel(parser.dataModel);
		} catch (Exception e) {
		}
		try {
			recordStorage.loadObject("operator");
			canvas.setCurrent(appContext.getMainMenu());
		} catch (Exception e) {
			canvas.setCurrent(appContext.getOperatorForm(false));
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
