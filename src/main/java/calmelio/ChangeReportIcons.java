/*
 * Loads the change-report icons from the /images/changereport/ classpath folder when the class is
 * first initialized. Any icon that cannot be found stops the process.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ChangeReportIcons {

	private static final Icon viewUnchangedIcon = loadIcon("view-unchanged.png");

	private static final Icon refreshIcon = loadIcon("refresh.png");

	private static ImageIcon loadIcon(final String name) {
		try {
			return SwingUtils.loadIcon("/images/changereport/" + name);
		} catch (MissingResourceException e) {
			Preconditions.handleException(e);
		}
		// Reached only after a MissingResourceException has been handled. The process exits, so
		// the null below is never handed out.
		System.exit(1);
		return null;
	}

	/**
	 * Empty on purpose: calling it forces class initialization, which loads both static icons at a
	 * time the caller chooses.
	 */
	public static void initialize() {
	}

	private ChangeReportIcons() {
	}

	public static Icon getViewUnchangedIcon() {
		return viewUnchangedIcon;
	}

	public static Icon getRefreshIcon() {
		return refreshIcon;
	}

}
