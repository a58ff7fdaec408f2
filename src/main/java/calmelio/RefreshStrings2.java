/*
 * Static English labels and descriptions for the refresh action and its options. Each getter
 * returns a fixed literal.
 */
package calmelio;

public final class RefreshStrings2 {
	public static String getRefreshName() {
		return "Refresh";
	}

	public static String getRefreshDescription() {
		return "Refresh filesystem below selected directory.";
	}

	public static String getOnManualRefreshLabel() {
		return "On Manual Refresh";
	}

	public static String getScrollToTopLabel() {
		return "Scroll to top of table";
	}

	public static String getKeepVisibleLabel() {
		return "Try to keep same files visible";
	}

	public static String getRefreshOnActivationLabel() {
		return "Refresh on frame activation";
	}
}
