package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class DirectoryPickerStep extends WizardStep {
    private final ConflictFileWriter directoryModel;
    private final JComponent panel;

    public DirectoryPickerStep(final SelectionHandler5 context) {
        super(DirectoryStepText.getTitle());
        directoryModel = ConflictFileWriter.create(DirectoryStepText.getDirectoryLabel(), context);
        panel = buildPanel();
    }

    @Override
    public JComponent getPanel() {
        return panel;
    }

    /**
     * Fails when no file is stored, the path does not exist, or it is not a directory.
     */
    public void validateDirectory(final WizardState config) throws ValidationException {
        final File directory = directoryModel.getStoredFile();
        if (directory == null || !(directory.exists() && directory.isDirectory())) {
            throw new ValidationException(directoryModel, DirectoryStepText.getInvalidDirectoryMessage());
        }
    }

    public void storeDirectory(final WizardState config) {
        config.setDirectory(getDirectory());
        // The directory is stored even when null; the change is marked in both cases.
        config.markChanged();
    }

    private File getDirectory() {
        return directoryModel.getStoredFile();
    }

    private JComponent buildPanel() {
        directoryModel.addTo(Binding.createDefault());

        final FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.addGapColumn();
        formBuilder.addFillColumn();
        // Row 0 holds the description, row 1 is a gap, row 2 the directory chooser.
        formBuilder.addFillRow();
        formBuilder.addGapRow();
        formBuilder.addFillRow();

        // The description starts at row 0, column 0 and spans three columns, across the gap column
        // too.
        formBuilder.add(WrappedTextArea.createLabel(DirectoryStepText.getDescription(), Fonts.getLabelFont()), 0, 0, 1, 3);
        formBuilder.add(directoryModel, 2, 0);
        return formBuilder.build();
    }

    @Override
    public void saveState(final WizardPage config) {
        // Both wizard hooks cast the page to WizardState; any other page type fails with
        // ClassCastException.
        storeDirectory((WizardState)config);
    }

    @Override
    public void validateState(final WizardPage config) throws ValidationException {
        validateDirectory((WizardState)config);
    }
}
