/*
 * Shows a single-file chooser dialog and returns the file the user approved, or null when the
 * dialog is not approved. The two factories fix the dialog kind: create gives an open dialog
 * without a view, createWithAccessory a save dialog whose view rewrites each chosen name. resolve
 * builds a new ApprovingFileChooser on every call and wires into it, in order, the acceptor, the
 * optional name-rewriting listener, the starting file and the filter, so no chooser state is kept
 * between calls.
 */
package calmelio;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Lets the user choose a single file, optionally restricted by a file filter.
 */
final class FileFilterOwner implements FileResolver
{
    /**
     * Null means no file filter is installed; otherwise resolve installs a FileChooserFilter built
     * from this object, and the view also receives this value when it completes a name.
     */
    final Parent filterSpec;
    private final FileAcceptor acceptor;
    private final FileView view;
    /**
     * True only through createWithAccessory; it selects SAVE_DIALOG instead of OPEN_DIALOG.
     */
    private final boolean saveMode;
    /**
     * Null makes resolve fall back to the title that the chooser's UI delegate supplies.
     */
    private final String dialogTitle;



    public static FileResolver create(String title, Parent fileFilter, FileAcceptor fileAcceptor)
    {
        return new FileFilterOwner(fileFilter, fileAcceptor, null, false, title);
    }



    public static FileResolver createWithAccessory(
        String title,
        Parent fileFilter,
        FileAcceptor fileAcceptor,
        FileView fileView)
    {
        return new FileFilterOwner(fileFilter, fileAcceptor, fileView, true, title);
    }



    private FileFilterOwner(Parent filterSpec, FileAcceptor acceptor, FileView view, boolean saveMode,
            String dialogTitle)
    {
        this.filterSpec = filterSpec;
        this.acceptor = acceptor;
        this.view = view;
        this.saveMode = saveMode;
        this.dialogTitle = dialogTitle;
    }



    @Override
    public File resolve(SelectionHandler5 context, File file)
    {
        // The acceptor checks the chosen file before the dialog closes.
        JFileChooser chooser = new ApprovingFileChooser(acceptor);
        // Plain files only and a single selection, so getSelectedFile is the whole result.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogType(saveMode ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
        chooser.setMultiSelectionEnabled(false);
        if (view != null)
        {
            // The view completes the chosen name (for example with the filter's extension) before the acceptor checks it.
            chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, event -> {
                File chosen = chooser.getSelectedFile();
                // The selected file can be null, and then nothing is rewritten; setSelectedFile
                // below fires this listener again, which stops once view.resolve returns the same
                // name, since no change event fires for an equal file.
                if (chosen != null)
                {
                    chooser.setSelectedFile(new File(chosen.getParentFile(), view.resolve(chosen.getName(), filterSpec)));
                }
            });
        }
        // The starting file is set after the listener is added, so a view also rewrites the
        // initial name.
        if (file != null)
        {
            chooser.setSelectedFile(file);
        }
        if (filterSpec != null)
        {
            chooser.setFileFilter(new FileChooserFilter(this));
        }

        // The caller's title wins; null falls back to the UI's default for the dialog type set
        // above.
        String title = dialogTitle != null ? dialogTitle : chooser.getUI().getDialogTitle(chooser);
        // The context is passed to DialogHelper, which shows the dialog; false means not approved
        // and the caller gets null.
        if (!DialogHelper.showFileChooserDialog(chooser, title, context))
        {
            return null;
        }
        else
        {
            return chooser.getSelectedFile();
        }
    }

}
