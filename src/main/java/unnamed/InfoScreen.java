/*
 * Builds the "About", "Help" or "Pricing" info form and handles its commands. The two constructors
 * differ in whether the return screen is an ItemForm or a ChoiceForm, and in small layout details.
 * Exactly one of backScreen and backDisplayable is set, and Back uses whichever is non-null. About
 * text is split at "##" into a heading and a body. Help gets a body and a selectable number item;
 * that item's command reaches onCommandFor, which asks the MIDlet to place the call. The Home
 * command appears only when a non-empty operator is stored.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public class InfoScreen extends ItemForm implements CommandListener,
		ScreenCommandListener {

	DisplayCanvas navigator;
	AppContext appContext;
	Command backCommand, homeCommand, aboutCommand;
	ItemForm backScreen;
	ChoiceForm backDisplayable;
	/**
	 * Both constructors replace this: with the selectable number on Help, or with an empty item
	 * otherwise. On other screens the identity check in onCommandFor therefore never matches.
	 */
	TextItem callButton = null;
	Command selectCommand;
	ItemGroup contentForm;
	TextItem textItem = null;

	public InfoScreen(DisplayCanvas navigator, ItemForm backScreen,
			String title, String text) {

		super(title, Style.infoScreen);
		this.navigator = navigator;
		appContext = AppContext.getInstance();
		setHeader(appContext.getHeader());

		FormHelper.apply(this, title, Style.title);
		this.backScreen = backScreen;
		if (title.equals("Pricing")) {
			aboutCommand = new Command("About", Command.ITEM, 1);
			addCommand(aboutCommand);
		} else if (title.equals("About")) {
			// For the about text, parts[0] is the heading and parts[1] the body. Text without "##"
			// yields a single part, and reading parts[1] then throws
			// ArrayIndexOutOfBoundsException.
			String[] parts = split(text, "##");
			textItem = new TextItem("", parts[1], Style.bodyText);
			TextItem textItem2 = new TextItem("", parts[0],
					Style.headingText);
			contentForm = new ItemGroup(true);
			contentForm.add(textItem2);
			appendItem(contentForm);
		}

		backCommand = new Command("Back", Command.EXIT, 1);
		homeCommand = new Command("Home", Command.ITEM, 1);

		RecordStorage recordStorage = appContext.getRecordStorage();
		String operator = null;
		// A failed load leaves operator as "", which leaves out the Home command below.
		try {
			operator = (String) recordStorage.loadObject("operator");
		} catch (Exception e) {
			operator = "";
		}
		if (!(operator.equals("")) && operator != null) {
			addCommand(homeCommand);
		}
		addCommand(backCommand);
		ItemGroup callForm = new ItemGroup(true);
		ItemGroup helpForm = new ItemGroup(true);
		if (title.equals("Help")) {
			textItem = new TextItem("", text, Style.bodyText);
			callButton = new TextItem("", "555000",
					Style.callButton);
			selectCommand = new Command("Select", Command.ITEM, 0);
			addCommand(selectCommand);
			// Making this the item's default command lets pressing select on the number deliver it
			// to onCommandFor through the item's listener.
			callButton.setDefaultCommand(selectCommand);
			callButton.addCommand(selectCommand);
			callButton.setCommandListener(this);
		} else {
			callButton = new TextItem("", "");
		}
		// textItem is the About body or Help body set above; it goes into its own group after the
		// heading.
		helpForm.add(textItem);
		appendItem(helpForm);

		if (title.equals("Help")) {
			callForm.add(callButton);
			appendItem(callForm);
			FormHelper.apply(this, callButton);
		}
		setCommandListener(this);
	}

	public InfoScreen(DisplayCanvas navigator, ChoiceForm backDisplayable,
			String title, String text) {

		super(title, Style.infoScreen);
		this.navigator = navigator;
		appContext = AppContext.getInstance();
		setHeader(appContext.getHeader());

		FormHelper.apply(this, title, Style.title);
		this.backDisplayable = backDisplayable;

		if (title.equals("Pricing")) {
			aboutCommand = new Command("About", Command.ITEM, 1);
			addCommand(aboutCommand);
		} else if (title.equals("About")) {
			String[] parts = split(text, "##");
			textItem = new TextItem("", parts[1], Style.bodyText);
			TextItem textItem2 = new TextItem("", parts[0],
					Style.headingText);
			appendItem(textItem2);
		}

		backCommand = new Command("Back", Command.EXIT, 1);
		homeCommand = new Command("Home", Command.ITEM, 1);
		RecordStorage recordStorage = appContext.getRecordStorage();
		String operator = null;
		try {
			operator = (String) recordStorage.loadObject("operator");
		} catch (Exception e) {
			operator = "";
		}
		if (!(operator.equals("")) && operator != null) {
			addCommand(homeCommand);
		}
		addCommand(backCommand);

		ItemGroup callForm = new ItemGroup(true);
		ItemGroup helpForm = new ItemGroup(true);
		if (title.equals("Help")) {
			textItem = new TextItem("", text, Style.bodyText);
			callButton = new TextItem("", "555000",
					Style.callButton);
			selectCommand = new Command("select", Command.ITEM, 0);
			addCommand(selectCommand);
			callButton.setDefaultCommand(selectCommand);
			callButton.addCommand(selectCommand);
			callButton.setCommandListener(this);
		} else {
			callButton = new TextItem("", "");
		}
		helpForm.add(textItem);
		appendItem(helpForm);

		if (title.equals("Help")) {
			callForm.add(callButton);
			appendItem(callForm);
			FormHelper.apply(this, callButton);
		}
		setCommandListener(this);
	}

	public void commandAction(Command c, Showable d) {
		// The constructor used sets only one of the two back targets, so this returns to the
		// screen this one was opened from.
		if (c == backCommand) {
			if (backScreen != null) {
				navigator.setCurrent(backScreen);
			} else {
				navigator.setCurrent(backDisplayable);
			}
		} else if (c == selectCommand) {
			// the call is placed from onCommandFor
		} else if (c == homeCommand) {
			navigator.setCurrent(appContext.getMainMenu());
		} else if (c == aboutCommand) {
			// The Pricing screen's About command opens a new About screen whose Back returns here.
			InfoScreen infoScreen = appContext.createInfoScreen(this, "About");
			navigator.setCurrent(infoScreen);

		}

	}

	/**
	 * Splits original at every occurrence of separator and keeps empty pieces. For split("a##b##",
	 * "##"), "##" is found at 1 and 4, so "a" and "b" are added, then the empty tail, giving ["a",
	 * "b", ""]. Input without the separator gives a one-element array holding the whole string.
	 */
	public static String[] split(String original, String separator) {
		String[] result = null;
		try {
			Vector vector = new Vector();
			int startIndex = 0;
			int nextIndex = original.indexOf(separator);
			while (nextIndex != -1) {
				vector.addElement(original.substring(startIndex, nextIndex));
				startIndex = nextIndex + separator.length();
				nextIndex = original.indexOf(separator, startIndex);
			}
			vector.addElement(original.substring(startIndex, original.length()));
			result = new String[vector.size()];
			for (int i = 0; i < vector.size(); i++) {
				result[i] = vector.elementAt(i).toString();
			}

		} catch (Exception e) {
			// Any failure, such as a null argument, returns a one-element array holding the
			// exception text instead of throwing.
			result = new String[] { e.toString() };
		}
		return result;
	}

	public void onCommandFor(Command c, Component item) {
		if (item == callButton) {

			try {
				// platformRequest hands the tel: URI to the platform to start a call.
				// ConnectionNotFoundException, meaning the device cannot handle the URI, is only
				// printed.
				appContext.getMidlet().platformRequest("tel:555000");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}

	}
}
