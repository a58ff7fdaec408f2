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
	private final OptionsPanel8 editorModel;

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
		editorModel = new OptionsPanel8(true);

		// The cast requires that the owner's tree is a CompareEditorSettings.
		settingsSource = CompareEditorSettings.createHolder((CompareEditorSettings)owner.getTree());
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
		// The wrapped changes are applied first, and only then, when the flag is true, the
		// owner's.
		settingsSource.applyChanges();

		// Also apply the changes of the owner if requested.
		if (flag) {
			owner.applyChanges();
		}
	}
}
