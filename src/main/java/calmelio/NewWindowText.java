/*
 * Fixed title and description texts for opening a new, empty project window.
 */
package calmelio;

public final class NewWindowText {

	public static String getNewWindowTitle() {
		return "Open New Window";
	}

	public static String getNewWindowDescription() {
		return "Open a new, empty project window.";
	}
}
