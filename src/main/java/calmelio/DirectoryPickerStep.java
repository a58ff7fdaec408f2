/*
 * A wizard step that asks for the local directory to import. verifyLicense checks that the chosen
 * file exists and is a directory, and throws ValidationException otherwise. requestLicense writes
 * the file into the ActionPanel4 page and asks it to refresh later. The panel is built once in the
 * constructor: the directory field is bound and placed next to a wrapped description label.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class DirectoryPickerStep extends PanelBase {
    private final ConflictFileWriter directoryModel;
    private final JComponent panel;

    public DirectoryPickerStep(final SelectionHandler5 context) {
        super(ImportStrings.importDirectoryLabel());
        directoryModel = ConflictFileWriter.create(ImportStrings.localDirectoryLabel(), context);
        // directoryModel is assigned first, because buildPanel uses it.
        panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * The config argument is not read. A null file, a missing path or a plain file all fail
     * against the directory field.
     */
    public void validateDirectory(final ActionPanel4 config) throws ValidationException {
        final File directory = directoryModel.getStoredFile();
        if (directory == null || !(directory.exists() && directory.isDirectory())) {
            throw new ValidationException(directoryModel, ImportStrings.invalidDirectoryMessage());
        }
    }

    public void storeDirectory(final ActionPanel4 config) {
        config.setFile(getDirectory());
        // refreshLater runs after setFile, so the page refreshes with the new directory.
        config.refreshLater();
    }

    private File getDirectory() {
        return directoryModel.getStoredFile();
    }

    private JComponent buildPanel() {
        // The field is added to a default Binding before it is put into the form.
        directoryModel.addTo(Binding.createDefault());

        final FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.addGapColumn();
        formBuilder.addFillColumn();
        formBuilder.addFillRow();
        formBuilder.addGapRow();
        formBuilder.addFillRow();

        formBuilder.add(WrappedTextArea.createLabel(ImportStrings.importDirectoryDescription(), Fonts.getLabelFont()), 0, 0, 1, 3);
        formBuilder.add(directoryModel, 2, 0);
        return formBuilder.build();
    }

    @Override
    public void requestLicense(final WizardPage config) {
        // Both wizard hooks cast the page to ActionPanel4; any other page type fails with
        // ClassCastException.
        storeDirectory((ActionPanel4)config);
    }

    @Override
    public void verifyLicense(final WizardPage config) throws ValidationException {
        validateDirectory((ActionPanel4)config);
    }
}
