package calmelio;

import java.io.IOException;
import java.util.Date;

/**
 * Receives the server's responses, one call each, from {@link ResponseHandler}. Paths come in
 * pairs: the local folder and the file's path in the repository.
 */
public interface CvsOperations {

    /** "E": a line of error output. */
    void removeFile(String text);

    /** "M": a line of standard output. */
    void addFile(String text);

    /** "MT": a tagged line of output. */
    void markBinary(String text);

    /** "Checked-in": the entry line of a file that was committed. */
    void updateEntry(String dir, String name, String entryLine) throws IOException;

    /** "New-entry": the entry line of a file that was added. */
    void clearEntryState(String dir, String name, String entryLine) throws IOException;

    /** "Set-static-directory". */
    void enableEntry(String dir, String repositoryPath) throws IOException;

    /** "Clear-static-directory". */
    void disableEntry(String dir, String repositoryPath) throws IOException;

    /** "Set-sticky": the folder's sticky tag or date. */
    void renameEntry(String dir, String repositoryPath, String tag) throws IOException;

    /** "Clear-sticky". */
    void clearEntryName(String dir, String repositoryPath) throws IOException;

    /** "Notified": the server took a Notify request. */
    void resolveRevision(String dir, String name);

    /** "Removed": the file is to be removed with its entry. */
    void removeEntry(String dir, String name) throws IOException;

    /** "Remove-entry": only the entry is to be removed. */
    void dropEntry(String dir, String name) throws IOException;

    /** "Copy-file": the file is to be copied to a new name. */
    void tagEntry(String dir, String name, String newName) throws IOException;

    /** "Mod-time": the time of the next file sent. */
    void setModifiedDate(Date date);

    /** "Mode": the permissions for the next file. */
    void revertFile(String permissions);

    /** "Template": a commit message template follows. */
    void writeStream(String dir, String repositoryPath, int length, ProcessStreams streams) throws IOException;

    /** "Module-expansion". */
    void ignoreFile(String module);

    /** "Updated": a new version of the file follows. */
    void storeNewFile(String dir, String name, String entryLine, String permissions, int size, ProcessStreams streams)
            throws IOException;

    /** "Merged": the merged file follows. */
    void storeBinaryFile(String dir, String name, String entryLine, String permissions, int size, ProcessStreams streams)
            throws IOException;

    /** "Valid-requests": the requests that the server supports, separated by spaces. */
    void unlockFile(String requests);

    /** "ok": the command succeeded. */
    void commitAll();

    /** "error": the command failed, with the server's text. */
    void markRemoved(String text);
}
