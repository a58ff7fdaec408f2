/*
 * File acceptor for save dialogs. accepts checks, in order, that the path is absolute, that it is
 * not a directory, and that its parent exists or may be created. Each refusal shows a warning, or
 * follows a declined confirmation, and returns false. create always turns on the overwrite prompt,
 * while createWith lets the caller turn it off. confirmOverwrite also works on its own and prompts
 * only when the file exists.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Checks whether the entered file is ok for storage. If the file exists,
 * the user can decide whether s/he wants to overwrite; a missing parent
 * directory is created after confirmation.
 */
public final class FileSaveValidator implements FileAcceptor {
    /**
     * When false, an existing file is accepted without an overwrite prompt; the flag plays no part
     * once the parent is missing.
     */
    private final boolean checkParent;

    private final String title;

    private final SelectionHandler5 parentContext;

    public static FileAcceptor create(String title, SelectionHandler5 parentContext) {
        return FileSaveValidator.createWith(title, parentContext, true);
    }

    public static FileAcceptor createWith(String title,
            SelectionHandler5 parentContext, boolean checkParent) {
        return new FileSaveValidator(title, parentContext, checkParent);
    }

    public static boolean confirmOverwrite(File value, String title,
            SelectionHandler5 parentContext) {
        // A file that does not exist needs no confirmation, so no dialog is shown.
        if (!value.exists())
            return true;
        return DialogHelper.showConfirmDialog(title, MessageText.getOverwriteMessage(value),
                MessageText.getOverwriteInfo(), MessageText.getOverwriteButton(),
                true, parentContext);
    }

    private FileSaveValidator(String title, SelectionHandler5 parentContext,
            boolean checkParent) {
        this.checkParent = checkParent;
        this.title = Preconditions.checkNotNull(title);
        this.parentContext = Preconditions.checkNotNull(parentContext);
    }

    /**
     * Stops at the first failing check. E.g. a relative path such as report.txt is refused before
     * any directory or parent lookup on the file system.
     */
    @Override
    public boolean accepts(File file) {
        // Avoid problems early

        if (!file.isAbsolute()) {
            DialogHelper.showWarningDialog(title, "Please enter a full path.", null, parentContext);
            return false;
        }
        if (file.isDirectory()) {
            DialogHelper.showWarningDialog(title,
                    MessageText.getSaveDirectorySpecifiedMessage(), MessageText
                            .getSaveDirectorySpecifiedInfo(),
                    parentContext);
            return false;
        }

        // Check, whether we are able to continue without checking
        // with the user

        File parentDir = file.getParentFile();
        // A null parent, as for a file system root, goes to this precondition check with the path
        // as its message, before parentDir.exists() is reached.
        Preconditions.checkNotNullWithMessage(parentDir, file.getPath());
        // With the parent present, only the overwrite question remains, and the create-directory
        // dialog is skipped.
        if (parentDir.exists()) {
            // Overwrite?

            if (checkParent && !confirmOverwrite(file, title,
                    parentContext)) {
                return false;
            }
            return true;
        }

        // The selected parent directory does not yet exist, ask
        // for creation anyway

        if (!DialogHelper.showConfirmDialog(title, MessageText.getCreateDirectoryMessage(parentDir),
                MessageText.getCreateDirectoryInfo(), MessageText.getCreateButton(),
                false, parentContext)) {
            return false;
        }
        try {
            // The directory is created only after the user confirms. An IOException becomes a
            // warning and a refusal, so callers only ever see true or false.
            FileUtils2.ensureDirectory(parentDir);
        } catch (IOException ex) {
            DialogHelper.showWarningDialog(title,
                    MessageText.getCouldNotCreateDirectoryMessage(parentDir),
                    MessageText.getCouldNotCreateDirectoryInfo(), parentContext);
            return false;
        }
        return true;
    }
}
