/*
 * Holds the app's shared state and builds its screens, each on the same DisplayCanvas navigator.
 * The public constructor stores itself in a static field, so it must run before any screen calls
 * getInstance; until then getInstance returns null. Most getters create their object on first use
 * and return the cached one afterwards. getOperatorForm, getShrineListScreen and the About/Help
 * paths of createInfoScreen build a new screen on every call. The text for the info and pricing
 * screens is assembled here, and the pricing text depends on the operator saved in RecordStorage
 * under "operator".
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import spice.digital.in.SplashLiveAarti;

public class AppContext {
	/**
	 * Set by the public constructor; constructing again replaces it for every later getInstance
	 * caller.
	 */
	private static AppContext instance;
	DisplayCanvas navigator;
	SplashLiveAarti midlet;
	MainMenu mainMenu;
	ShrineListScreen shrineListScreen;
	InfoScreen infoScreen;
	SubscriptionForm subscriptionForm;
	WallpaperScreen wallpaperScreen;
	PricingScreen pricingScreen;
	ImageItem headerImage;
	ErrorAlert errorAlert;
	RecordStorage recordStorage;
	ValueList dataModel;
	ValueMap templeData;
	TempleMenu templeMenuScreen;
	OperatorForm operatorForm;

	private AppContext() {
	}

	/**
	 * Constructing registers this object as the one that getInstance returns.
	 */
	public AppContext(DisplayCanvas navigator, SplashLiveAarti midlet) {
		this.navigator = navigator;
		instance = this;
		this.midlet = midlet;
	}

	public static AppContext getInstance() {
		return instance;
	}

	public MainMenu getMainMenu() {
		if (mainMenu == null) {
			mainMenu = new MainMenu(navigator);
		}
		return mainMenu;
	}

	public OperatorForm getOperatorForm(boolean changing) {
		operatorForm = new OperatorForm(navigator, changing);
		return operatorForm;
	}

	public ImageItem getHeader() {
		// If the image fails to load, the exception is dropped and null is returned; the field
		// stays null, so the next call tries the load again.
		if (headerImage == null) {
			try {
				Image img = Image.createImage("/header.png");
				headerImage = new ImageItem("", img, 0,
						"Header Image");
			} catch (IOException e) {

			}
		}
		return headerImage;
	}

	public SplashLiveAarti getMidlet() {
		return midlet;
	}

	public String getHelpText() {
		return "Live Aarti is live streaming in offering. It offers real time availability of audio feeds from key places of worship- be it temple or Gurudwara, with the Live 24X7 content availability whenever the user calls up. "
				+ "At the scheduled time of the Live Aarti, the direct feed from the temple is played. "
				+ ":   "
				+ "In Non-Aarti timings, the customer gets to hear the recorded broadcast of the Live Aartis and devotional content related to the Deity. It gives the user an option to set wallpaper of his/her favorite deity and to have all information related to the shrine of interest."
				+ ":   " + "This is a subscription based service. To unsubscribe: ";
	}

	public String getAboutText() {
		// InfoScreen splits this text at the "##" marker: the part before it becomes the heading
		// and the part after it the body.
		return "Live Aarti\nV 1.0"
				+ "##This Mobile Application is powered by Acme Mobile Ltd (www.acme-mobile.example). For further information, please visit www.acme-mobile.example";
	}

	public String getPricingText() {
		// The operator is read from the record named "operator"; any load failure, such as a
		// missing record, falls back to "airtel".
		RecordStorage recordStorage = AppContext.getInstance()
				.getRecordStorage();
		String operator;
		try {
			operator = (String) recordStorage.loadObject("operator");
		} catch (Exception e) {
			operator = "airtel";
		}

		String pricingText = "";
		// The comparison is case-sensitive. Only a stored value of exactly "Airtel" selects the
		// first text; every other value, including the lowercase fallback above, selects the pack
		// list.
		if (operator.equals("Airtel")) {
			pricingText = ""
					+ "Subscribing to one Aarti##"
					+ "\nEntry Fee for the first day - Rs. 5"
					+ "\nAuto renewal from next day- Rs. 2 per day##"
					+ "\nSubscribing to additional Aarti##"
					+ "\nAdditional one time fee- Rs. 5"
					+ "\nDaily charge from next day onwards- Rs. 3"
					+ "\n\nThe max daily charging will always be Rs. 3 per day irrespective of the number of shrines added.";
		} else {
			pricingText = ""
					+ "Prepaid Customers##"
					+ "\nFor pack value of Rs 11, avail 100 browsing free min valid for 7 days."
					+ "\nFor pack value of Rs 10, avail 75 browsing free min valid for 5 days."
					+ "\nFor pack value of Rs 9, avail 60 browsing free min valid for 4 days."
					+ "\nFor pack value of Rs 8, avail 60 browsing free min valid for 4 days."
					+ "\nFor pack value of Rs 7, avail 45 browsing free min valid for 3 days."
					+ "\nFor pack value of Rs 6, avail 45 browsing free min valid for 3 days."
					+ "\nFor pack value of Rs 5, avail 30 browsing free min valid for 2 days."
					+ "\nFor pack value of Rs 4, avail 30 browsing free min valid for 2 days."
					+ "\nFor pack value of Rs 3, avail 15 browsing free min valid for 1 day."
					+ "\nFor pack value of Rs 2, avail 10 browsing free min valid for 1 day."
					+ "##"
					+ "\nPostpaid Customer##"
					+ "\nFor pack value of Rs 11, browsing free min are 100 with validity of 7 days.";
		}
		return pricingText;
	}

	public PricingScreen getPricingScreen() {
		// The text is fetched only when the screen is first built, so the cached screen keeps that
		// text even if the stored operator changes later.
		if (pricingScreen == null) {
			pricingScreen = new PricingScreen(navigator, getPricingText());
		}
		return pricingScreen;
	}

	public ErrorAlert getErrorAlert() {
		if (errorAlert == null) {
			errorAlert = new ErrorAlert(navigator);
		}
		return errorAlert;
	}

	public RecordStorage getRecordStorage() {
		if (recordStorage == null) {
			recordStorage = new RecordStorage();
		}
		return recordStorage;
	}

	public void setDataModel(ValueList dataModel) {
		this.dataModel = dataModel;
	}

	public ValueList getDataModel() {
		// Before any setDataModel call, this creates and keeps a list holding the single entry
		// "Empty", so callers never receive null from here.
		if (dataModel == null) {
			dataModel = new ValueList();
			dataModel.add("Empty");
		}
		return dataModel;
	}

	public void setTempleData(ValueMap data) {
		templeData = data;
	}

	/**
	 * Returns null until setTempleData is called; TempleMenu checks for this before using the map.
	 */
	public ValueMap getTempleData() {
		return templeData;
	}

	public TempleMenu getTempleMenu() {
		if (templeMenuScreen == null) {
			templeMenuScreen = new TempleMenu(navigator);
		}
		return templeMenuScreen;
	}

	public ShrineListScreen getShrineListScreen() {
		// Each call builds a new list screen and replaces the stored one.
		shrineListScreen = new ShrineListScreen(navigator);
		return shrineListScreen;
	}

	public InfoScreen createInfoScreen(ItemForm backScreen, String screenTitle) {
		// For any title other than "About" or "Help", nothing is built and the screen from an
		// earlier call is returned, which is null if none was ever made.
		if (screenTitle.equals("About")) {
			infoScreen = new InfoScreen(navigator, backScreen, screenTitle,
					getAboutText());
		} else if (screenTitle.equals("Help")) {
			infoScreen = new InfoScreen(navigator, backScreen, screenTitle,
					getHelpText());
		}
		return infoScreen;
	}

	/**
	 * Chooses the text the same way as the ItemForm overload; only the type of screen that Back
	 * returns to differs.
	 */
	public InfoScreen createInfoScreen(ChoiceForm backForm, String screenTitle) {
		if (screenTitle.equals("About")) {
			infoScreen = new InfoScreen(navigator, backForm, screenTitle,
					getAboutText());
		} else if (screenTitle.equals("Help")) {
			infoScreen = new InfoScreen(navigator, backForm, screenTitle,
					getHelpText());
		}
		return infoScreen;
	}

	public SubscriptionForm getSubscriptionForm() {
		if (subscriptionForm == null) {
			subscriptionForm = new SubscriptionForm(navigator);
		}
		return subscriptionForm;
	}

	public WallpaperScreen getWallpaperScreen() {
		if (wallpaperScreen == null) {
			wallpaperScreen = new WallpaperScreen(navigator);
		}
		return wallpaperScreen;
	}
}
