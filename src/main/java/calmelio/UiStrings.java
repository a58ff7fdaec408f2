/*
 * Supplies fixed English labels, titles and tooltips for the diff component's settings: whitespace
 * and case handling, inner-line comparison, the General and Compare tabs, color labels, and focus
 * behavior. Each string comes from its own static method.
 */
package calmelio;

/**
 * Labels and tooltips of the diff component.
 */
public final class UiStrings {

	public static String ignoreWhitespaceText() {
		return "Ignore whitespace for line comparison";
	}

	/**
	 * Title-case form of the whitespace option, next to the sentence-case text above.
	 */
	public static String ignoreWhitespaceTitle() {
		return "Ignore Whitespace for Line Comparison";
	}

	/**
	 * Abbreviated form of the whitespace option label.
	 */
	public static String ignoreWhitespaceShort() {
		return "Ignore Whitesp.";
	}

	/**
	 * Tooltip for the whitespace option.
	 */
	public static String ignoreWhitespaceTooltip() {
		return "If selected, whitespace changes will be ignored by the line comparison.";
	}

	public static String ignoreCaseText() {
		return "Ignore case changes for line comparison";
	}

	public static String ignoreCaseTitle() {
		// Title-case form of the case option.
		return "Ignore Case Change for Line Comparison";
	}

	public static String ignoreCaseTooltip() {
		return "If selected, case changes will be ignored by the line comparison.";
	}

	public static String innerLineTitle() {
		return "Inner-Line Comparison";
	}

	public static String generalTab() {
		return "General";
	}

	public static String compareTab() {
		return "Compare";
	}

	public static String trimInnerLineLabel() {
		return "Trim equal start/end of Inner-Line changes";
	}

	/**
	 * Labels for the foreground, text, whitespace and background color settings.
	 */
	public static String foregroundLabel() {
		return "Foreground";
	}

	public static String textLabel() {
		return "Text";
	}

	public static String whitespaceLabel() {
		return "Whitespace";
	}

	public static String backgroundLabel() {
		return "Background";
	}

	/**
	 * Labels for the editable and read-only states.
	 */
	public static String editableLabel() {
		return "Editable";
	}

	public static String readOnlyLabel() {
		return "Read-Only";
	}

	/**
	 * Labels for the gutter and the modified, added and removed change kinds.
	 */
	public static String gutterLabel() {
		return "Gutter";
	}

	public static String modifiedLabel() {
		return "Modified";
	}

	public static String addedLabel() {
		return "Added";
	}

	public static String removedLabel() {
		return "Removed";
	}

	/**
	 * Option to move focus to the next change after Take Left or Take Right.
	 */
	public static String focusNextLabel() {
		return "Focus next change after accepting change (Take Left/Take Right)";
	}

}
