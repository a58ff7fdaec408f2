package calmelio;

import java.io.File;

/**
 * The user/password manager: chooses a local repository, edits the users of its CVSROOT/passwd
 * file and saves it with the chosen line separator.
 */
final class ConfirmPage extends WizardPage {

    private final UserManagerSettings settings;
    private final CvsRootPanel rootPanel;
    private final PasswdFilePanel passwdPanel;
    private final ApplyModeWizardPage lineSeparatorPanel;

    public ConfirmPage(UserManagerSettings settings, SelectionHandler5 handler) {
        // The model and all three pages share the same handler.
        super(new PatchModel(handler));
        this.settings = Preconditions.checkNotNull(settings);

        setTitle(UserManagerText.getTitle());

        rootPanel = new CvsRootPanel(settings, handler);
        addPage(rootPanel);

        passwdPanel = new PasswdFilePanel(handler);
        addPage(passwdPanel);

        lineSeparatorPanel = new ApplyModeWizardPage(this, handler);
        addPage(lineSeparatorPanel);

        // Runs after all three pages are added, so it sees each of them.
        initPages();
    }

    @Override
    protected void reset() {
        super.reset();
        // The repository list is filled again on every reset, after the pages are reset.
        rootPanel.populateList();
    }

    /**
     * The repository's CVSROOT directory, whose passwd file is edited.
     */
    public void setRootDirectory(File directory) {
        passwdPanel.openPasswdFile(directory);
    }

    public void setStore(PasswordStore store) {
        // The store goes to the line-separator page, which saves with the chosen separator.
        lineSeparatorPanel.setPatch(store);
    }

    /**
     * The passwd file of the repository in baseDir has been saved; the repository is offered
     * first the next time.
     */
    public void accept(File baseDir) {
        // Only the path string is stored.
        settings.addRoot(baseDir.getPath());
    }
}
