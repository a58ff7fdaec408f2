package calmelio;

/**
 * Plain-text search over a document's lines, forward or backward from an offset, returning the
 * document offset of the match or -1.
 */
final class TextSearch {

	/**
	 * The start line is searched from the column under the offset, later lines from their start;
	 * for a line starting at 100, offset 105 begins at column 5. An offset outside every line
	 * returns -1.
	 */
	public static int searchForward(Document2 document, String text, int offset, boolean caseSensitive) {
		TextBlockRoot root = document.getRoot();
		int startLine = root.getLineIndexAt(offset);
		if(startLine == -1) {
			return -1;
		} else {
			int lineOffset = offset - root.getLineAt(startLine).getStartOffset();
			int lineIndex = startLine;

			for(int lineCount = root.getLineCount(); lineIndex < lineCount; ++lineIndex) {
				int found = searchInLine(root.getLineAt(lineIndex), text, lineOffset, caseSensitive, false);
				if(found >= 0) {
					return found;
				}

				lineOffset = -1;
			}

			return -1;
		}
	}

	/**
	 * The start line is searched for a match starting at or before the column under the offset,
	 * earlier lines from their end.
	 */
	public static int searchBackward(Document2 document, String text, int offset, boolean caseSensitive) {
		TextBlockRoot root = document.getRoot();
		int startLine = root.getLineIndexAt(offset);
		if(startLine == -1) {
			return -1;
		} else {
			int lineOffset = offset - root.getLineAt(startLine).getStartOffset();

			for(int lineIndex = startLine; lineIndex >= 0; --lineIndex) {
				int found = searchInLine(root.getLineAt(lineIndex), text, lineOffset, caseSensitive, true);
				if(found >= 0) {
					return found;
				}

				lineOffset = -1;
			}

			return -1;
		}
	}

	/**
	 * A negative offset searches the whole line; a match's column is added to the line's start
	 * offset to give the document position.
	 */
	private static int searchInLine(DocumentElement line, String text, int offset, boolean caseSensitive, boolean backward) {
		String lineText = normalizeCase(line.getText(), caseSensitive);
		String searchText = normalizeCase(text, caseSensitive);
		int index;
		if(offset >= 0) {
			index = backward?lineText.lastIndexOf(searchText, offset):lineText.indexOf(searchText, offset);
		} else {
			index = backward?lineText.lastIndexOf(searchText):lineText.indexOf(searchText);
		}

		if(index < 0) {
			return -1;
		} else {
			int result = line.getStartOffset() + index;
			return result;
		}
	}

	/**
	 * Case-insensitive search lowercases both line and search text.
	 */
	private static String normalizeCase(String text, boolean caseSensitive) {
		return caseSensitive?text:text.toLowerCase();
	}
}
