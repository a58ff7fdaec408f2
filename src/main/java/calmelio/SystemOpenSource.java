package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Opens or edits a file with the desktop, chosen by the owner's systemEdit flag.
 */
class SystemOpenSource implements Action4 {
    /**
         * The file to open or edit.
         */
    final File file;

    /**
         * Where to report errors. Never <code>null</code>.
         */
    final SelectionHandler5 errorSink;

    final FileAssociation owner;

    /**
         * Creates a new action to open or edit the given file with the desktop.
         * @param owner decides whether the file is edited or opened. Must not be <code>null</code>.
         * @param file The file. Must not be <code>null</code>.
         * @param errorSink where to report errors to. Must not be <code>null</code>.
         */
    SystemOpenSource(FileAssociation owner, File file, SelectionHandler5 errorSink) {
        this.owner = owner;
        this.file = file;
        this.errorSink = errorSink;
    }

    @Override
    public void execute() {
        DesktopBridge bridge = DesktopBridge.getInstance();

        // Without desktop support the action does nothing and reports no error.
        if (bridge == null) {
            return;
        }

        // Read on each execute, so a changed flag affects the next run.
        if (owner.systemEdit) {
            try {
                if (false) {
                    throw (IOException) null;
                } // keeps the IOException catch compilable
                bridge.edit(file);
            } catch (IOException ex) {
                // The I/O failure is shown as a warning with the file name and absolute path and
                // is not rethrown.
                DialogHelper.showWarningDialog("Edit", "Could not edit file '" + file
                                                                               .getName() + "'.",
                                               "While trying to edit the file " + file
                                                                                      .getAbsolutePath() +
                                               " an I/O-error occurred.\n" +
                                               "Details: " + ex.getMessage(), errorSink);
            }
        } else {
            try {
                if (false) {
                    throw (IOException) null;
                } // keeps the IOException catch compilable
                bridge.open(file);
            } catch (IOException ex) {
                DialogHelper.showWarningDialog("Open", "Could not open file '" + file
                                                                                .getName() + "'.",
                                               "While trying to open the file " +
                                               file.getAbsolutePath() + " an I/O-error occurred." +
                                               "\n" + "Details: " + ex.getMessage(),
                                               errorSink);
            }
        }
    }
}
