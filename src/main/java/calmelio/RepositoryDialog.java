/*
 * Edits a repository's connection settings in a dialog. A holder keeps a working copy, a panel
 * chosen by protocol edits it, and extra fields hold the name, the proxy flag and whether to
 * verify. On confirm, markDone checks the panel input, writes the name and proxy flag into the
 * copy, lets the command runner check the result, applies the copy to the source, and then either
 * closes or verifies the connection first.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Dialog to edit the repository of this project.
 */
final class RepositoryDialog extends ToolbarButtonBase {
    /**
     * Returns whether DialogHelper reports the dialog as confirmed; the same errorSink goes to
     * both the dialog and the helper.
     */
    public static boolean showDialog(TreeNode2 repository, PreferenceStore store,
                                     ApplicationContext options, Callback3 context,
                                     ResourceHandler cmd, SelectionHandler5 errorSink) {
        return DialogHelper.isDialogConfirmed(
                new RepositoryDialog(repository, store, options, context, cmd, errorSink), errorSink);
    }

    /** Editor for the connection settings of the repository type. */
    private final Panel2 repositoryHandler;

    /** Holds the edited copy of the repository. */
    private final RevisionTreeHolder connectionHolder;

    /** The edited copy of the repository. Never null. */
    private final TreeNode2 repository;

    /** Never null. */
    private final ResourceHandler commandRunner;

    /** Passed to the connection verification. Never null. */
    private final ApplicationContext options;

    /** The dialog parent. Never null. */
    private final Callback3 dialogParent;

    /** Displays the CVS location. Never null. */
    private final ReadOnlyTextField pathField;

    /** Never null. */
    private final RadioChoicePanel tagField;

    /** Whether to use a proxy. Never null. */
    private final CheckBoxField checkBox;

    /** Whether to verify the connection before closing. Never null. */
    private final CheckBoxField recursiveCheckBox;

    /** Never null. */
    private final SelectionHandler5 errorSink;

    /**
     * Every argument except store is null-checked before any field is built; store goes straight
     * into the type registry.
     */
    private RepositoryDialog(TreeNode2 repository, PreferenceStore store, ApplicationContext options,
                             Callback3 context, ResourceHandler cmd, SelectionHandler5 errorSink) {
        Preconditions.checkNotNull(repository);
        this.options = Preconditions.checkNotNull(options);
        this.dialogParent = Preconditions.checkNotNull(context);
        this.commandRunner = Preconditions.checkNotNull(cmd);
        this.errorSink = Preconditions.checkNotNull(errorSink);

        // The holder keeps an edited copy; the passed repository is only changed when
        // applyChanges() runs in markDone.
        connectionHolder = new RevisionTreeHolder(repository, new RepositoryTypeRegistry(store));

        // From here on, this.repository is the holder's working copy, while the parameter still
        // refers to the object that was passed in.
        this.repository = (TreeNode2)connectionHolder.getTree();
        // Must run after the copy is taken so that the panel edits the copy; createHandler throws
        // for a repository type it does not handle.
        repositoryHandler = createHandler(this.repository);

        pathField = ReadOnlyTextField.createNarrow(Messages.cvsLocationTitle());
        pathField.setText(this.repository.getLocationKey());
        tagField = new RadioChoicePanel();
        tagField.setValues(this.repository.getName(), this.repository.getLocationKey());
        checkBox = new CheckBoxField(Messages.useProxyLabel());
        checkBox.setChecked(repository.isUseProxy());
        recursiveCheckBox = new CheckBoxField(Messages.verifyConnectionHintAlt());
        // Verification is switched on each time the dialog is built.
        recursiveCheckBox.setChecked(true);

        setTitle(Messages.editProfileTitle());
    }


    @Override
    protected JComponent createPanel() {
        Binding state = Binding.create();

        tagField.setTheme(state);
        checkBox.addTo(state);

        ComponentList settings = new ComponentList();
        JComponent connection = repositoryHandler.buildPanel(settings, state);

        recursiveCheckBox.addTo(state);

        // Runs only after every field, including those buildPanel registers, has been added to the
        // binding.
        state.apply();

        FormBuilder builder = new FormBuilder();

        // Three columns (labels, gap, fill) and rows 0 to 8: content rows 0, 2, 4, 6 and 8
        // alternate with gaps, and row 6 is the fill row, so the connection panel added there
        // takes the extra height.
        builder.addLabelColumn(0, settings);
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addFillRow();
        builder.addGapRow();
        builder.addRow();
        builder.addField(pathField, 0, 0);
        builder.add(tagField.buildPanel(), 2, 0, 1, 3);
        builder.add(checkBox.getCheckBox(), 4, 0, 1, 3);
        builder.add(connection, 6, 0, 1, 3);
        builder.add(recursiveCheckBox.getCheckBox(), 8, 0);

        return builder.getContainer();
    }

    @Override
    protected void onHide() {
        super.onHide();

        repositoryHandler.deactivate();
    }

    @Override
    protected void markDone() {
        // fail early, before anything is changed
        SelectionHandler3 handler = new PatchModel(errorSink);

        try {
            // Copies the panel input into the working copy; invalid input is reported and the
            // method returns before the name, the proxy flag or the source change, and the dialog
            // is not completed.
            repositoryHandler.load(repository);
        } catch (ValidationException ex) {
            handler.onSelect(ex);

            return;
        }

        // set name and proxy setting
        TreeNode2 target = (TreeNode2)connectionHolder.getTree();

        target.setName(tagField.getTextOrNull());
        target.setUseProxy(checkBox.isChecked());

        // The runner checks the holder's source together with the tag field before applyChanges
        // updates that source.
        TreeNode2 newTree = (TreeNode2)connectionHolder.getSource();

        try {
            commandRunner.process(newTree, tagField);
        } catch (ValidationException ex) {
            handler.onSelect(ex);

            return;
        }

        // Reached only after both checks pass, so rejected input never reaches the source.
        connectionHolder.applyChanges();

        if (recursiveCheckBox.isChecked()) {
            // With verification on, completion is left to the verifier, which receives a
            // ClosingTask for this dialog, instead of calling super.markDone here.
            ConnectionVerifier validateTask = new ConnectionVerifier(newTree, options,
                                                                     new ClosingTask(this),
                                                                     errorSink);

            DialogPanel.show(validateTask, dialogParent, "Please Wait", true, errorSink);
        } else {
            super.markDone();
        }
    }

    private Panel2 createHandler(TreeNode2 repository) {
        // Picks the editing panel by the repository's runtime type, in this order; every branch
        // passes null as the second argument.
        if (repository instanceof PServerMethod) {
            return ResultPanelController.createWithError((PServerMethod)repository, null, errorSink);
        }

        if (repository instanceof ExternalConnectionMethod) {
            return OptionsPanel.create((ExternalConnectionMethod)repository, null, errorSink);
        }

        if (repository instanceof SServerProtocol) {
            return FileTableView.createPanelWithError((SServerProtocol)repository, null, errorSink);
        }

        // Any other repository type stops dialog construction here.
        throw new UnknownTokenException("Unknown repository " + repository.getClass());
    }
}
