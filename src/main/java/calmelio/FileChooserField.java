/*
 * Path text field whose browse button opens a file resolver seeded with the current text; a chosen
 * file replaces the text and is passed to change and file listeners. The text field itself takes
 * dropped files and offers file name hints.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;

public final class FileChooserField extends PathTextField {
    private final List listeners = new ArrayList();
    private final FileResolver chooser;
    private final SelectionHandler5 context;

    public FileChooserField(final String text,
            final FileResolver chooser,
            final SelectionHandler5 context) {
        super(text);
        this.chooser = Preconditions
                        .checkNotNull(chooser);
        this.context = Preconditions
                .checkNotNull(context);
        getBrowseButton().configure(Icons.getEditorFileChooserIcon(),
                MessageText.getChooseLabel());
    }

    /**
     * The chooser takes input while it is enabled (a form disables the one of a target not chosen).
     */
    @Override
    public boolean isActive() {
        return isEnabled2();
    }

    @Override
    protected void commitSelection() {
        String value = getText();
        // Only null text hands the resolver a null file; any other text, even empty, becomes a
        // File.
        File file = value != null ? new File(value) : null;
        File selected = chooser.resolve(context, file);
        // A null result leaves the text untouched and notifies nobody, yet the selection is still
        // marked committed below.
        if (selected != null) {
            setText(selected.getAbsolutePath());
            // Generic change listeners are told first, then each file listener receives the chosen
            // file.
            fireChanged();
            for (Iterator j = listeners.iterator(); j.hasNext();) {
                FileListener listener = (FileListener) j.next();
                listener.fileChanged(selected);
            }

        }
        setCommitted(true);
    }

    @Override
    protected JTextField createTextField() {
        JTextField field = super.createTextField();
        field.setColumns(30);
        FileDropHandler.installFileDrop(field);
        // Constructed only for its effect on the field; the reference is not kept.
        new FileNameHintList(field, false);
        return field;
    }

    public File getSelectedFile() {
        String text = getText();
        if (text == null) {
            return null;
        }
        return new File(text);
    }

    public void setFile(final File file) {
        setText(file != null ? file.getPath() : null);
    }
}
