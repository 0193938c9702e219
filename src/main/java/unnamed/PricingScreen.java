package unnamed;

/**
 * The operator's pricing: the "##" parts of the text alternate heading and body.
 */
public class PricingScreen extends InfoScreen {
	public PricingScreen(DisplayCanvas navigator, String text) {
		super(navigator, AppContext.getInstance().getMainMenu(), "Pricing", text);
		String[] parts = split(text, "##");
		for (int i = 0; i < parts.length; i++) {
			appendItem(new TextItem("", parts[i], i % 2 == 0 ? Style.headingText
					: Style.bodyText));
		}
	}
}
