/*
 * Holds editor behaviour flags and an undo limit, and persists the flags: handleRequest writes six
 * booleans under fixed keys, and handleResponse reads the same keys back. handleResponse passes
 * each field's current value as the default argument. The undo limit and the lazily created
 * search-history extras are not written or read by either method.
 */
package calmelio;

public final class EditorOptions implements Validatable, Persistable, SettingsSource, EditorHandler {
	private boolean focusNextChangeAfterTakingChange = true;
	private boolean smartHome = true;
	private boolean cursorLeftRightLimitToLine = true;
	private boolean smartEnterAutoIndent = true;
	private boolean smartEnterDeleteWhitespace = true;
	private boolean smartEnterIgnoreEmptyLinesForIndentation = true;
	private int maxUndoLevels = 10;
	private SearchHistoryOptions extras;

	@Override
	public boolean isSmartHome() {
		return smartHome;
	}

	@Override
	public boolean isCursorLeftRightLimitToLine() {
		return cursorLeftRightLimitToLine;
	}

	@Override
	public boolean isSmartEnterAutoIndent() {
		return smartEnterAutoIndent;
	}

	@Override
	public boolean isSmartEnterDeleteWhitespace() {
		return smartEnterDeleteWhitespace;
	}

	@Override
	public boolean isSmartEnterIgnoreEmptyLinesForIndentation() {
		return smartEnterIgnoreEmptyLinesForIndentation;
	}

	@Override
	public boolean isValid() {
		return focusNextChangeAfterTakingChange;
	}

	public void setFocusNextChangeAfterTakingChange(boolean value) {
		focusNextChangeAfterTakingChange = value;
	}

	public void setSmartHome(boolean value) {
		smartHome = value;
	}

	public void setCursorLeftRightLimitToLine(boolean value) {
		cursorLeftRightLimitToLine = value;
	}

	public void setSmartEnterAutoIndent(boolean value) {
		smartEnterAutoIndent = value;
	}

	public void setSmartEnterDeleteWhitespace(boolean value) {
		smartEnterDeleteWhitespace = value;
	}

	public void setSmartEnterIgnoreEmptyLinesForIndentation(boolean value) {
		smartEnterIgnoreEmptyLinesForIndentation = value;
	}

	public int getMaxUndoLevels() {
		// Keeps the value between 3 and 50 and writes the clamped result back into the field, so
		// each later read sees the corrected value.
		maxUndoLevels = RangeUtils.clamp(3, maxUndoLevels, 50);
		return maxUndoLevels;
	}

	public SearchHistoryOptions getExtras() {
		// Created on the first call and then reused, so all callers share one instance.
		if (extras == null) {
			extras = new SearchHistoryOptions();
		}
		return extras;
	}

	@Override
	public void handleRequest(SettingsWriter writer) {
		// These key names must match the ones read in handleResponse, or a stored value is not
		// found on the next load.
		writer.putBoolean("smartHome", smartHome);
		writer.putBoolean("cursorLeftRightLimitToLine", cursorLeftRightLimitToLine);
		writer.putBoolean("smartEnterAutoIndent", smartEnterAutoIndent);
		writer.putBoolean("smartEnterDeleteWhitespace", smartEnterDeleteWhitespace);
		writer.putBoolean("smartEnterIgnoreEmptyLinesForIndentation", smartEnterIgnoreEmptyLinesForIndentation);
		writer.putBoolean("focusNextChangeAfterTakingChange", focusNextChangeAfterTakingChange);
	}

	@Override
	public void handleResponse(PreferenceAccess responder) throws PreferenceException {
		// Each read passes the field's current value as the default argument.
		smartHome = responder.getBoolean("smartHome", smartHome);
		cursorLeftRightLimitToLine = responder.getBoolean("cursorLeftRightLimitToLine", cursorLeftRightLimitToLine);
		smartEnterAutoIndent = responder.getBoolean("smartEnterAutoIndent", smartEnterAutoIndent);
		smartEnterDeleteWhitespace = responder.getBoolean("smartEnterDeleteWhitespace", smartEnterDeleteWhitespace);
		smartEnterIgnoreEmptyLinesForIndentation = responder
				.getBoolean("smartEnterIgnoreEmptyLinesForIndentation", smartEnterIgnoreEmptyLinesForIndentation);
		focusNextChangeAfterTakingChange = responder.getBoolean("focusNextChangeAfterTakingChange",
				focusNextChangeAfterTakingChange);
	}
}
