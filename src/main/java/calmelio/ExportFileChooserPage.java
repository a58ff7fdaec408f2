/*
 * Builds a page where the user picks an output file and, optionally, an XSLT style sheet used to
 * transform the export. A listener on the transform option calls refresh, which enables the style
 * sheet field only while the option is set; doRun and getXsltFile use that enabled state to decide
 * whether a style sheet counts. doRun checks the chosen files and throws a ValidationException for
 * the first problem it meets. createPanel lays out the three controls in a form.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

public final class ExportFileChooserPage extends ErrorHandlingTask implements Refreshable2 {

    private final FileChooserField outputChooser;
    private final FileAcceptor outputFilePicker;
    private final FileChooserField xsltChooser;
    private final FileAcceptor xsltPicker;
    private final BooleanOption transformOption;

    public ExportFileChooserPage(String title, SelectionHandler5 selectionHandler) {
        super(new PatchModel(selectionHandler));
        outputFilePicker = FileSaveValidator.create("Choose Output File", selectionHandler);
        outputChooser = new FileChooserField("Output File",
                FileChooserBase.createWithView(null, outputFilePicker,
                        null, "Chooser Output File"), selectionHandler);
        outputChooser.setColumns(30);

        final PatternBase filter = new PatternBase("XSLT-files", "*.xsl");
        xsltPicker = new ReadableFileCheck("Chooser XSLT-File", selectionHandler);
        xsltChooser = new FileChooserField("XSLT-File",
                FileChooserBase.create(filter, xsltPicker, "Choose XSLT-File"), selectionHandler);
        transformOption = BooleanOption.createWithDefaults(null, "Directly export as XML file",
                "Transform with style sheet (XSLT)", false);
        transformOption.addListener(new RefreshListener(this));
        // Calling refresh once here matches the style sheet field to the option's initial false
        // value before any listener event arrives.
        refresh();
        setTitle(title);
    }

    @Override
    protected void doRun() throws ValidationException {
        final File outputFile = outputChooser.getSelectedFile();
        if (outputFile == null) {
            throw new ValidationException(outputChooser, "You need to choose the output file.");
        }

        final File xsltFile;
        // The style sheet is checked only while its field is enabled, which is while the transform
        // option is set; otherwise no style sheet is required.
        if (xsltChooser.isEnabled2()) {
            xsltFile = xsltChooser.getSelectedFile();
            if (xsltFile == null) {
                throw new ValidationException(xsltChooser, "If you selected to use a transformation, you also need " +
                        "to specify the style sheet file.");
            }

            // The pickers' own accepts checks run only after the null checks have passed; a
            // rejection throws with no component and no message.
            if (!xsltPicker.accepts(xsltFile)) {
                throw new ValidationException((JComponent) null, null);
            }
        }

        // The output file is accepted last, so a missing or rejected style sheet is reported
        // before a rejected output file.
        if (!outputFilePicker.accepts(outputFile)) {
            throw new ValidationException((JComponent) null, null);
        }
    }

    @Override
    protected JComponent createPanel() {
        final Binding commandList = Binding.create();

        outputChooser.addTo(commandList);
        transformOption.addTo(commandList);
        xsltChooser.addTo(commandList);
        // complete is called only after all three controls have been added to the binding.
        commandList.complete();

        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addIndentColumn();
        formBuilder.addColumn();
        formBuilder.addFillColumn();
        formBuilder.addFillColumn();
        formBuilder.addRow();
        formBuilder.addPreferredRow();
        formBuilder.addRow();
        formBuilder.addFillRow();
        formBuilder.addRow();
        formBuilder.addField(FormBuilder.indentedForm(outputChooser), 0, 0, 1, 4);
        formBuilder.addField(transformOption.getComponent(), 2, 0, 1, 4);
        formBuilder.addField(xsltChooser, 4, 1);
        return formBuilder.getContainer();
    }

    public File getOutputFile() {
        return outputChooser.getSelectedFile();
    }

    public File getXsltFile() {
        // Gives null while the transform option is off, even if a style sheet was chosen earlier.
        return xsltChooser.isEnabled2() ? xsltChooser.getSelectedFile() : null;
    }

    /** The style sheet field is enabled only while the transform option is chosen. */
    @Override
    public final void refresh() {
        xsltChooser.setEnabled(transformOption.getBooleanValue());
    }

}
