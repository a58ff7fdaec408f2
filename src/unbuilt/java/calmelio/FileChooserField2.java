/*
 * Text field with a chooser button for picking a file path. onAccept opens FileChooserDialog at
 * the currently typed path, writes the chosen absolute path into the field and fires a change. The
 * typed text is turned into a File only on request. The public constructor always uses replace
 * mode, so the ';'-joined append mode is reached only through the private constructor.
 */
package calmelio;

import java.io.File;

import javax.swing.JTextField;

public class FileChooserField2 extends ToggleTextField {
    private final boolean appendMode;

    private final SelectionHandler5 chooser;

    public FileChooserField2(String text, SelectionHandler5 chooser) {
        this(text, chooser, false);
    }

    private FileChooserField2(String text, SelectionHandler5 chooser, boolean appendMode) {
        super(text);
        this.chooser = (SelectionHandler5)Preconditions.checkNotNull(chooser);
        this.appendMode = appendMode;
        setColumns(30);
        getButton().configure(Icons.getEditorFileChooserIcon(), Messages.getChooseLabel());
    }

    @Override
    protected JTextField createTextField() {
        JTextField result = super.createTextField();
        // The new field accepts dropped directories, and a FileNameHintList is created on it.
        FileDropHandler.installDirectoryDrop(result);
        new FileNameHintList(result, true);
        return result;
    }

    @Override
    protected void onAccept() {
        // The chooser starts from the text as typed, not made absolute, or from null when the
        // field has no text.
        File initialDir = resolveSelectedFile(false);
        File dir = FileChooserDialog.chooseFile(initialDir, chooser);
        if (dir != null) {
            String fileName = dir.getAbsolutePath();
            String oldValue = getText().trim();
            // In append mode a non-empty value gets the new path after a ';', e.g. "a" plus "/x"
            // gives "a;/x"; otherwise the text is replaced.
            if (this.appendMode && oldValue.length() > 0) {
                setText(oldValue + ';' + fileName);
            } else {
                setText(fileName);
            }
            fireChange();
        }
        // Focus returns to the field even when the chooser was cancelled.
        focus(true);
    }

    public File getSelectedFile() {
        return resolveSelectedFile(false);
    }

    public File resolveSelectedFile(boolean makeAbsolute) {
        String dir = getTextOrNull();
        // No text gives null instead of a File for an empty path.
        if (dir == null) {
            return null;
        } else {
            File result = new File(dir);
            return makeAbsolute ? result.getAbsoluteFile() : result;
        }
    }
}
