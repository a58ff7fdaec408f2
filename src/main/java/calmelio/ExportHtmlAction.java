package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * An action which exports a view state as an HTML file.
 */
public final class ExportHtmlAction extends TimedAction2 {

	/**
	 * The configuration to export.
	 */
	private final Editor2 repository;

	/**
	 * The color scheme to use for exporting the file.
	 */
	private final ColorScheme users;

	/**
	 * The second path passed to the HTML writer.
	 */
	private final String repoPath;

	/**
	 * The first path passed to the HTML writer.
	 */
	private final String localRoot;

	/**
	 * The associated parent window.
	 */
	private final SelectionHandler5 parentWindow;

	/**
	 * Exports an HTML file.
	 * 
	 * @param localRoot
	 *            The first path passed to the HTML writer.
	 * @param repoPath
	 *            The second path passed to the HTML writer.
	 * @param remote
	 *            The view state to export.
	 * @param users
	 *            Colors to use for the export.
	 * @param tabWidth
	 *            The width of tabulators in the resulting file.
	 * @param parentWindow
	 *            The parent window to use for dialogs.
	 */
	public static void exportHtml(String localRoot, String repoPath,
			DualSideController remote, ColorScheme users, int tabWidth,
			SelectionHandler5 parentWindow) {

		// The same pattern serves as both the filter and the view of the file chooser.
		ExtensionPattern html = new ExtensionPattern("HTML-files", "*.html"); //$NON-NLS-1$ //$NON-NLS-2$

		FileResolver fc = FileChooserBase.createWithView(html,
				FileSaveValidator.create("Export as HTML-File", parentWindow), //$NON-NLS-1$
				html, null);

		// A null result means the user cancelled, and nothing is written.
		File file = fc.resolve(parentWindow, null);
		if (file == null) {
			return;
		}

		try {
			HtmlDiffWriter writer = new HtmlDiffWriter(file, localRoot,
					repoPath, users, tabWidth);
			// The writer width is fixed at 120, whatever the tab width.
			writer.setContextLines(120);

			DiffAlignmentWalker.run(remote, writer);

			// Closed only on success; when writing fails, the writer is not closed here.
			writer.close();

		} catch (IOException ex) {
			String title = "Export as HTML-File"; //$NON-NLS-1$
			String message = "While writing the file\n" + file.getAbsolutePath() + "\nan error occurred."; //$NON-NLS-1$ //$NON-NLS-2$
			String details = "Details: " + ex.getMessage(); //$NON-NLS-1$

			DialogHelper.showInfoDialog(title, message, details, parentWindow);
		}
	}

	/**
	 * Creates a ExportHtmlAction instance.
	 * 
	 * @param repository
	 *            The configuration to export.
	 * @param colors
	 *            The color scheme to use for the export.
	 * @param localRoot
	 *            The first path passed to the HTML writer.
	 * @param repoPath
	 *            The second path passed to the HTML writer.
	 * @param parentWindow
	 *            The parent window to use for dialogs that this action shows.
	 */
	public ExportHtmlAction(Editor2 repository, ColorScheme colors,
			String localRoot, String repoPath, SelectionHandler5 parentWindow) {

		// All arguments are checked here, so run3 can use them without null checks.
		this.repository = Preconditions.checkNotNull(repository);
		this.users = Preconditions.checkNotNull(colors);
		this.localRoot = Preconditions.checkNotNull(localRoot);
		this.repoPath = Preconditions.checkNotNull(repoPath);
		this.parentWindow = Preconditions
				.checkNotNull(parentWindow);

		setName(SaveStrings.getExportHtmlTitle());
		setDescription(SaveStrings.getExportHtmlDescription());
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	@Override
	public void run3() {

		String localRoot = this.localRoot;
		String repositoryPath = this.repoPath;
		// The repository path is passed as the second HTML writer path.
		String parentPath = repositoryPath;

		DualSideController remote = this.repository.getState();
		ColorScheme hints = this.users;
		CompareEditorSettings settings = this.repository.getModel();
		TextComponentViewSettings tabs = settings.getTextSettings();

		// The tab width comes from the repository's current view settings, read at run time.
		exportHtml(localRoot, parentPath, remote, hints, tabs.getTabSize(),
				this.parentWindow);
	}
}
