/*
 * Supplies fixed English labels, tooltips and messages for the open-file, open-directory and
 * reveal-in-Finder actions.
 */
package calmelio;

/**
 * Contains a list of texts used by actions as strings.
 */
public final class OpenActionTexts {

	public static String getOpenFileTitle() {
		return "Open File";
	}

	public static String getOpenFileTooltip() {
		return "Open the selected local file with the associated program.";
	}

	/**
	 * The directory action's name reuses its title, so both read "Open Directory".
	 */
	public static String getOpenDirectoryActionName() {
		return getOpenDirectoryTitle();
	}

	public static String getOpenDirectoryTooltip() {
		return "Open the selected local directory with the associated program.";
	}

	public static String getOpenDirectoryTitle() {
		return "Open Directory";
	}

	public static String getNoDirectoryCommandMessage() {
		return "There is no external command to open a directory configured.";
	}

	public static String getConfigureCommandHint() {
		return "You can configure this external command in the preferences.";
	}

	/**
	 * The reveal action's name reuses its title, so both read "Reveal in Finder".
	 */
	public static String getRevealActionName() {
		return getRevealTitle();
	}

	public static String getRevealTooltip() {
		return "Reveal the selected file or directory in the Finder.";
	}

	public static String getRevealTitle() {
		return "Reveal in Finder";
	}
}
