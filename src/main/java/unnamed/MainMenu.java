/*
 * Shows the four-entry home menu and handles its commands, including a server update check.
 * Choosing Update shows a connecting canvas and starts an UpdateChecker given this menu.
 * checkForUpdate sends the HTTP request and, on a new version, saves the version and data, then
 * parses the data into AppContext's data model. It returns "true", "updated" or "false". The
 * selection indexes depend on the order the choices are appended in the constructor, so reordering
 * them needs matching changes in commandAction.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;

public class MainMenu extends ChoiceForm implements ScreenCommandListener {

	DisplayCanvas navigator;
	AppContext appContext;
	Command updateCommand, helpCommand, aboutCommand,
			exitCommand, changeOperatorCommand;
	/**
	 * Kept in fields so the error path in checkForUpdate can close whatever was opened.
	 */
	HttpConnection connection;
	InputStream responseStream;
	OperatorForm operatorForm;
	boolean updateAvailable = true;

	public MainMenu(DisplayCanvas navigator) {
		super("", ChoiceGroup.IMPLICIT, Style.menuScreen);
		this.navigator = navigator;
		appContext = AppContext.getInstance();
		setHeader(appContext.getHeader());

		FormHelper.apply(this, "Welcome", Style.title);


		updateCommand = new Command("Update", Command.ITEM, 4);
		changeOperatorCommand = new Command("Change Operator", Command.ITEM, 5);
		helpCommand = new Command("Help", Command.ITEM, 6);
		aboutCommand = new Command("About", Command.ITEM, 7);
		exitCommand = new Command("Exit", Command.EXIT, 1);
		addCommand(updateCommand);
		addCommand(changeOperatorCommand);
		addCommand(helpCommand);
		addCommand(aboutCommand);
		addCommand(exitCommand);

		// The append order fixes the indexes used in commandAction: 0 shrines, 1 subscription, 2
		// wallpaper, 3 pricing. If an image fails to load, the remaining appends are skipped and
		// the exception is ignored.
		try {
			appendChoice(null, Image.createImage("/shrines.png"),
					Style.shrinesItem);
			appendChoice(null,
					Image.createImage("/subscription.png"), Style.subscriptionItem);
			appendChoice(null,
					Image.createImage("/wallpaper.png"), Style.wallpaperItem);
			appendChoice(null, Image.createImage("/price.png"),
					Style.priceItem);
			
		} catch (Exception ex) {
		}

		setCommandListener(this);
	}

	public void commandAction(Command c, Showable d) {
		if (c == exitCommand) {
			appContext.getMidlet().notifyDestroyed();
		} else if (c == helpCommand) {
			navigator.setCurrent(appContext.createInfoScreen(this, "Help"));
		} else if (c == aboutCommand) {
			InfoScreen infoScreen = appContext.createInfoScreen(this, "About");
			navigator.setCurrent(infoScreen);
		} else if (c == updateCommand) {
			ConnectingCanvas loadingScreen;
			// If the loading canvas cannot be built, an error alert is shown, but the update check
			// below still starts.
			try {
				loadingScreen = new ConnectingCanvas("Connecting...",
						Image.createImage("/info.png"));
				navigator.setCurrent(loadingScreen);
			} catch (Exception ex) {
				appContext.getErrorAlert().show("Exception in updating",
						"Update");
			}
			UpdateChecker update = new UpdateChecker(this);
			update.start();
		} else if (c == changeOperatorCommand) {
			// Passing true requests the form in changing mode; a new form is built on each choice.
			operatorForm = appContext.getOperatorForm(true);
			navigator.setCurrent(operatorForm);
		} else if (c == ChoiceForm.selectCommand) {
			int selection = getSelectedIndex();
			if (selection == 0) {
				try {
					navigator.setCurrent(appContext.getShrineListScreen());
					appContext.getShrineListScreen().showList();
				} catch (Exception e) {
					appContext.getErrorAlert().show("Exception in loading the shrines",
							"Shrines");
				}
			} else if (selection == 1) {
				navigator.setCurrent(appContext.getSubscriptionForm());
			} else if (selection == 2) {
				// The wallpaper entry shows only a notice alert.
				AlertScreen alert = null;
				try {
					alert = new AlertScreen(null,
							"Coming soon in the next version",
							Image.createImage("/info.png"), null, Style.infoAlert);
				} catch (Exception e) {
				}
				navigator.setCurrent(alert);
			} else if (selection == 3) {
				navigator.setCurrent(appContext.getPricingScreen());
			}
		}
	}

	public String checkForUpdate() {
		// The timeout task is scheduled for 30000 ms (30 s). The response is saved only while
		// t.enabled holds, and the timer is cancelled at the end on every path.
		UpdateTimeout t = new UpdateTimeout();
		Timer timer = new Timer();
		timer.schedule(t, 30000);
		RecordStorage recordStorage = appContext.getRecordStorage();
		String version, tempversion = null;
		String operator = null;
		// Both values are loaded in one try. If the operator load fails, version becomes "0" and
		// operator stays null, so the query carries "null".
		try {
			operator = (String) recordStorage.loadObject("operator");
			tempversion = (String) recordStorage.loadObject("version");
		} catch (Exception e) {
			tempversion = "0";
		}

		String url;
		// Choose version number and operator
		String server = appContext.getMidlet().getAppProperty("Update-Server");
		// When the MIDlet has no Update-Server property, the built-in host and port are used.
		if (server == null) {
			server = "updates.example:9080";
		}
		// For example, version "2" and operator "Airtel" give
		// "/LiveAartiServerCross/liveaarti?version=2&operator=Airtel" on the chosen server.
		url = "http://" + server + "/LiveAartiServerCross/liveaarti?version="
				+ tempversion
				+ "&operator="
				+ operator;

		String updateStatus = "true";
		String tempMsg = "";
		try {
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			responseStream = connection.openInputStream();
			int len = (int) connection.getLength();
			// With a known length, the body is read in chunks of at most 1024 bytes until len
			// bytes arrive or the stream ends early; len 2500 reads 1024, 1024, then 452. An
			// unknown length (-1) reads one byte at a time until end of stream.
			if (len != -1) {
				ByteArrayOutputStream ab = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int off = 0;
				while (off < len) {
					int n = responseStream.read(buffer, 0,
							Math.min(buffer.length, len - off));
					if (n == -1) {
						break;
					}
					ab.write(buffer, 0, n);
					off += n;
				}
				// new String(byte[]) decodes with the platform's default encoding.
				tempMsg = new String(ab.toByteArray());
				ab.close();
			} else {
				ByteArrayOutputStream ab = new ByteArrayOutputStream();
				int ch;

				while ((ch = responseStream.read()) != -1) {
					ab.write(ch);
				}
				tempMsg = new String(ab.toByteArray());
				ab.close();
			}
			// The reply is read as follows: a reply starting with "-1" means failure, exactly "0"
			// means already up to date, and anything else carries the new version followed by the
			// data from "<data>" onward.
			if (tempMsg.startsWith("-1")) {
				updateStatus = "false";
			} else if (tempMsg.equals("0")) {
				updateStatus = "updated";
			} else {
				if (t.enabled) {
					// Only the first character is taken as the version, so a reply beginning "3"
					// stores version "3".
					version = tempMsg.charAt(0) + "";
					// If the reply has no "<data>", indexOf returns -1 and substring throws; the
					// catch turns this into "false".
					String data = tempMsg.substring(tempMsg.indexOf("<data>"));
					recordStorage.saveObject(version, "version");
					recordStorage.saveObject(data, "xml");
					XmlParser x = new XmlParser();
					x.parse(data);
					// The parsed list replaces the model that screens read through getDataModel.
					this.appContext.setDataModel(x.dataModel);
				} else {
					updateStatus = "false";
				}
			}
			// Only a completed exchange returns the display to this menu; after an exception the
			// current screen is left as it is.
			navigator.setCurrent(this);
			
			connection.close();
			responseStream.close();
		} catch (Exception e) {
			updateStatus = "false";
			try {
				connection.close();
				responseStream.close();
			} catch (Exception ex) {
			}
		}
		timer.cancel();
		return updateStatus;
	}
}
