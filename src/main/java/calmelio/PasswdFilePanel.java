package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Edits the passwd file of one directory: openPasswdFile loads it into the table model, populate
 * writes the table back into the store and hands that store to the page.
 */
final class PasswdFilePanel extends PanelBase {

    /**
     * The passwd file being edited.
     */
    private PasswordStore passwdFile;

    /**
     * The visual panel containing the description and the passwd table.
     */
    private final JComponent panel;

    private final SettingsPanel passwdModel;

    private final SelectionHandler5 displayer;

    public PasswdFilePanel(SelectionHandler5 displayer) {
        super(UserManagerText.getEditUsersTitle());
        // Fails fast on a null displayer, which is also passed to the table model and to every
        // store this panel loads.
        this.displayer = Preconditions.checkNotNull(displayer);
        this.passwdModel = new SettingsPanel(displayer);
        this.panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * The page must be a ConfirmPage, or the cast throws ClassCastException.
     */
    @Override
    public void requestLicense(WizardPage page) {
        ((ConfirmPage) page).setStore(preparePasswdFile());
        page.refreshLater();
    }

    /**
     * Loads the passwd file in the specified directory and sets up the table model.
     */
    public void openPasswdFile(final File directory) {
        Preconditions.checkNotNull(directory);
        final File file = new File(directory, "passwd");
        // Loading the same file again is skipped, so table edits not yet written back survive a
        // repeated call for the same directory.
        if (passwdFile != null && Comparisons.equal(passwdFile.getFile(), file)) {
            // The passwd file for this directory has already been loaded by this
            // PasswdFilePanel.
            return;
        }

        // Load the passwd file from disk into memory.
        this.passwdFile = new PasswordStore(file, displayer);
        // Loads from disk, then fills a fresh PasswdOptions through save, so the table works on
        // that object and not on the store.
        passwdFile.load();
        final NotifyingList entries = new NotifyingList();
        passwdFile.save(entries);
        passwdModel.setSource(entries);
    }

    /**
     * Requires openPasswdFile to have run first; otherwise passwdFile is null and this throws
     * NullPointerException.
     */
    private PasswordStore preparePasswdFile() {
        passwdFile.setEntries(passwdModel.getStatus());
        return passwdFile;
    }

    private JComponent buildPanel() {
        final FormBuilder builder = new FormBuilder();
        builder.addFillColumn();
        builder.newRow();
        builder.indexAt(10);
        builder.startGroup();

        // The description wraps at a width of 400.
        final JComponent descriptionLabel = WrappedTextArea.createWrappedLabel(UserManagerText.getEditUsersDescription(),
                                                                               Fonts.body(),
                                                                               400);
        builder.addField(descriptionLabel,
                0,
                0);
        builder.addField(passwdModel.createPanel(),
                2,
                0);
        return builder.build();
    }
}
