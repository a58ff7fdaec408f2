package calmelio;

/**
 * Reads the dot-separated numbers of a revision or version such as "1.6.0_20" one at a time; a
 * part that does not start with a digit reads as 0.
 */
final class RevisionTokenizer {

	private final String text;
	private int position;
	boolean hasValue;
	long value;

	RevisionTokenizer(String text) {
		this.text = text;
		advance();
	}

	void advance() {
		// Past the end means the last part was read. A trailing '.' still yields one more part of
		// 0, e.g. "1." reads 1, then 0.
		if (position > text.length()) {
			hasValue = false;
			value = 0;
			return;
		}
		int end = text.indexOf('.', position);
		if (end < 0) {
			end = text.length();
		}
		value = 0;
		for (int i = position; i < end && Character.isDigit(text.charAt(i)); i++) {
			value = value * 10 + (text.charAt(i) - '0');
		}
		hasValue = true;
		position = end + 1;
	}
}
