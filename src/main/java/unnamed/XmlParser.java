package unnamed;

/**
 * Reads the update server's document: each child element of <data> becomes a ValueMap holding
 * that element's children as name -> text.
 */
public class XmlParser {
	public ValueList dataModel = new ValueList();

	public void parse(String xml) {
		String[] entry = new String[2];
		String[] field = new String[2];
		int pos = xml.indexOf("<data>") + 6;
		int end = xml.indexOf("</data>");
		while ((pos = next(xml, pos, end, entry)) != -1) {
			ValueMap shrine = new ValueMap();
			String body = entry[1];
			int p = 0;
			while ((p = next(body, p, body.length(), field)) != -1) {
				shrine.put(field[0], field[1].trim());
			}
			dataModel.add(shrine);
		}
	}

	/**
	 * Finds the first element that starts between from and to, puts its name and inner text in
	 * element, and returns the position after its end tag, or -1 when there is none.
	 */
	private static int next(String xml, int from, int to, String[] element) {
		int open = xml.indexOf('<', from);
		if (open == -1 || open >= to) {
			return -1;
		}
		int close = xml.indexOf('>', open);
		element[0] = xml.substring(open + 1, close);
		int endTag = xml.indexOf("</" + element[0] + ">", close);
		element[1] = xml.substring(close + 1, endTag);
		return endTag + element[0].length() + 3;
	}
}
