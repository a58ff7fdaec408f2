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
	private final EditorTabModel editorModel;

	/**
	 * The holder of the settings edited by this page.
	 */
	private final RevisionTreeHolder settingsSource;

	/**
	 * The settings tree.
	 */
	final SettingsRoot owner;

	/**
	 * Creates a {@link OptionPage} for the specified settings tree.
	 *
	 * @param owner The settings tree.
	 */
	LocalOptionsTabs(SettingsRoot owner) {
		this.owner = owner;
		editorModel = new EditorTabModel(false);

		// Edits go through a holder that wraps the given settings tree.
		settingsSource = SettingsRoot.wrap(owner);
	}

	/**
	 * Applies the settings of the panels to the settings tree.
	 */
	public void apply() {
		editorModel.applyTo((SettingsRoot)settingsSource.getTree());
	}

	/**
	 * Saves the settings of the panels to the settings tree.
	 *
	 * @throws ValidationException If the settings could not be saved.
	 */
	public void save() throws ValidationException {
		editorModel.saveTo((SettingsRoot)settingsSource.getTree());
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
		editorModel.bindGeneral(b.getState());
		// Both tabs bind to the same state.
		editorModel.bindCompare(b.getState());
	}

	/**
	 * Returns a front end to option panels.
	 *
	 * @return A front end to option panels.
	 */
	public JComponent getComponent() {
		JTabbedPane c = new JTabbedPane();
		c.addTab(UiStrings.generalTab(), editorModel.getGeneralPanel());
		c.addTab(UiStrings.compareTab(), editorModel.getComparePanel());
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
