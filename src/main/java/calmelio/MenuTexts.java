/*
 * Supplies fixed menu names as static methods, plus two titles built with MessageFormatter.format
 * that take the title before the version but place the version first in the text.
 */
package calmelio;

public final class MenuTexts {
	/**
	 * Each menu method returns a constant string with no formatting applied.
	 */
	public static String adminMenu() {
		return "Admin";
	}

	public static String changeSetMenu() {
		return "Change Set";
	}

	public static String editMenu() {
		return "Edit";
	}

	public static String fileMenu() {
		return "File";
	}

	public static String goToMenu() {
		return "Go To";
	}

	public static String helpMenu() {
		return "Help";
	}

	public static String modifyMenu() {
		return "Modify";
	}

	public static String projectMenu() {
		return "Project";
	}

	public static String queryMenu() {
		return "Query";
	}

	public static String reservedCheckoutMenu() {
		return "Reserved Checkout";
	}

	public static String tagBranchMenu() {
		return "Tag/Branch";
	}

	public static String toolsMenu() {
		return "Tools";
	}

	public static String traceMenu() {
		return "Trace";
	}

	public static String transactionMenu() {
		return "Transaction";
	}

	public static String viewMenu() {
		return "View";
	}

	public static String windowMenu() {
		return "Window";
	}

	/**
	 * The version comes before the title: (t, v) gives "CalmeLio v t".
	 */
	public static String frameTitle(String title, String version) {
		return MessageFormatter.format("CalmeLio {0} {1}", version, title);
	}

	/**
	 * Arguments (t, v, d) give "d - CalmeLio v t".
	 */
	public static String dialogTitle(String title, String version,
			String dialog) {
		// Placeholders are filled in the order dialog, version, title, so the dialog name leads
		// the result.
		return MessageFormatter.format("{0} - CalmeLio {1} {2}", dialog,
				version, title);
	}
}
