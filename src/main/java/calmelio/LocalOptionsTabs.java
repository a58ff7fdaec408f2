package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Shows the general and the compare option panels in tabs.
 */
final class LocalOptionsTabs implements OptionPage {

	/**
	 * The model of the editor tabs.
	 */
	private final OptionsPanel8 editorModel;

	/**
	 * The holder of the settings edited by this page.
	 */
	private final RevisionTreeHolder settingsSource;

	/**
	 * The settings tree.
	 */
	final CompareEditorSettings owner;

	/**
	 * Creates a {@link OptionPage} for the specified settings tree.
	 *
	 * @param owner The settings tree.
	 */
	LocalOptionsTabs(CompareEditorSettings owner) {
		this.owner = owner;
		editorModel = new OptionsPanel8(false);

		// Edits go through a holder that wraps the given settings tree.
		settingsSource = CompareEditorSettings.createHolder(owner);
	}

	/**
	 * Applies the settings of the panels to the settings tree.
	 */
	public void apply() {
		editorModel.load((CompareEditorSettings)settingsSource.getTree());
	}

	/**
	 * Saves the settings of the panels to the settings tree.
	 *
	 * @throws ValidationException If the settings could not be saved.
	 */
	public void save() throws ValidationException {
		editorModel.save((CompareEditorSettings)settingsSource.getTree());
	}

	/**
	 * @see OptionPage#setEditable(boolean)
	 */
	public void setEditable(boolean flag) {
		// The flag is ignored here; the wrapped changes are always applied.
		settingsSource.applyChanges();
	}

	/**
	 * @see OptionPage#bind(Binding)
	 */
	public void bind(Binding b) {
		editorModel.prepare(b.getState());
		// Both tabs bind to the same state.
		editorModel.attach(b.getState());
	}

	/**
	 * Returns a front end to option panels.
	 *
	 * @return A front end to option panels.
	 */
	public JComponent getComponent() {
		JTabbedPane c = new JTabbedPane();
		c.addTab(UiStrings.generalTab(), editorModel.getGeneralPanel());
		c.addTab(UiStrings.compareTab(), editorModel.getOptionsPanel());
		return c;
	}

	/**
	 * Returns whether or not the panel is valid.
	 *
	 * @return <code>false</code>.
	 */
	public boolean isValid() {
		// This page always reports itself as not valid.
		return false;
	}
}
