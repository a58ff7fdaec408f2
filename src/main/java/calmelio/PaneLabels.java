package calmelio;

/**
 * Holds all of the labels associated with the generic pane.
 */
final class PaneLabels {

	/**
	 * Returns the label for the clear all button.
	 *
	 * @return The label for the clear all button.
	 */
	public static String getClearAllLabel() {
		// These labels are fixed English text.
		return "Clear All";
	}

	/**
	 * Returns the tooltip for the clear all button.
	 *
	 * @return The tooltip for the clear all button.
	 */
	public static String getClearAllTooltip() {
		// This is the tooltip for the button that clears the whole pane.
		return "Clear the entire pane.";
	}

	/**
	 * Returns the label for the copy button.
	 *
	 * @return The label for the copy button.
	 */
	public static String getCopyLabel() {
		return "Copy";
	}

	/**
	 * Returns the tooltip for the copy button.
	 *
	 * @return The tooltip for the copy button.
	 */
	public static String getCopyTooltip() {
		return "Copies the selected content to the clipboard.";
	}

	/**
	 * Returns the label for the autoscroll button.
	 *
	 * @return The label for the autoscroll button.
	 */
	public static String getAutoscrollLabel() {
		// These texts label the autoscroll toggle and its tooltip.
		return "Autoscroll";
	}

	/**
	 * Returns the tooltip for the autoscroll button.
	 *
	 * @return The tooltip for the autoscroll button.
	 */
	public static String getAutoscrollTooltip() {
		// The tooltip states that, when on, the pane scrolls to the end automatically.
		return "When selected, it automatically scrolls to the end.";
	}
}
