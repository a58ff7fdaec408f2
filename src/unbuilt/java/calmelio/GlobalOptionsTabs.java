package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Shows the general and the compare option panels in tabs.
 */
final class GlobalOptionsTabs implements OptionPage {

	/**
	 * The model of the editor tabs.
	 */
	private final EditorTabModel editorModel;

	/**
	 * The holder of the settings edited by this page.
	 */
	private final RevisionTreeHolder settingsSource;

	/**
	 * The object holding the editable settings tree.
	 */
	final RevisionTreeHolder owner;

	/**
	 * Creates a {@link OptionPage} for the settings of the specified holder.
	 *
	 * @param owner The holder of the settings tree.
	 */
	GlobalOptionsTabs(RevisionTreeHolder owner) {
		// The owner keeps its own tree; edits go to the separately wrapped holder below.
		this.owner = owner;
		editorModel = new EditorTabModel(true);

		// The cast requires that the owner's tree is a SettingsRoot.
		settingsSource = SettingsRoot.wrap((SettingsRoot)owner.getTree());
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
	 * @return <code>true</code>.
	 */
	public boolean isValid() {
		// Unlike the local page, this one always reports itself valid.
		return true;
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
		// The wrapped changes are applied first, and only then, when the flag is true, the
		// owner's.
		settingsSource.applyChanges();

		// Also apply the changes of the owner if requested.
		if (flag) {
			owner.applyChanges();
		}
	}
}
