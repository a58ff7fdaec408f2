package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A repository's CVSROOT/passwd file: one line "user:password hash:system user" per user, the last
 * two parts optional. Each line is held as a ServerEntry (host name = user, root path = password
 * hash, description = system user).
 */
final class PasswordStore {

    private final File file;
    private final SelectionHandler5 displayer;
    private final List entries = new ArrayList();
    private LineEndings lineEndings;

    public PasswordStore(File file, SelectionHandler5 displayer) {
        this.file = Preconditions.checkNotNull(file);
        this.displayer = Preconditions.checkNotNull(displayer);
    }

    public File getFile() {
        return file;
    }

    /**
     * The repository's root directory, the parent of CVSROOT.
     */
    public File getBaseDir() {
        // The absolute form is needed: a relative "CVSROOT/passwd" would run out of parents after
        // one step and give null.
        return file.getAbsoluteFile().getParentFile().getParentFile();
    }

    /**
     * The line separator the file uses; null for a new file or one without a line end.
     */
    public LineEndings getStore() {
        return lineEndings;
    }

    /**
     * Reads the file; a missing file gives no users. A read error is shown to the user.
     */
    public void load() {
        entries.clear();
        // Reset first, so a missing file or failed read does not keep the users and separator of
        // an earlier load.
        lineEndings = null;
        if (!file.isFile())
            return;
        try {
            // Detected before the lines are read, so getStore reports the file's own separator.
            lineEndings = LineEndings.detect(file);
            // ISO-8859-1 maps each byte to one char and back, so save writes back the bytes that
            // were read.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.ISO_8859_1));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Blank lines are dropped and are therefore gone after the next save.
                    if (line.length() == 0)
                        continue;
                    // The limit of 3 keeps further colons in the system user: "joe:xyz:cvs:x"
                    // gives "joe", "xyz" and "cvs:x".
                    String[] parts = line.split(":", 3);
                    ServerEntry entry = new ServerEntry();
                    entry.setHostName(parts[0]);
                    // A line without a colon gives a null hash; "joe:" gives an empty one.
                    entry.setRootPath(parts.length > 1 ? parts[1] : null);
                    // An empty system user becomes null, so "joe:xyz:" is written back as
                    // "joe:xyz".
                    entry.setDescription(parts.length > 2 && parts[2].length() > 0 ? parts[2] : null);
                    entries.add(entry);
                }
            }
            finally {
                reader.close();
            }
        }
        catch (IOException e) {
            // Users read before the error stay in the list.
            DialogHelper.showWarningDialog(UserManagerText.getEditUsersTitle(), e.getMessage(), null, displayer);
        }
    }

    /**
     * Copies the users into the given list.
     */
    public void save(NotifyingList target) {
        target.addAll(entries);
    }

    public void setEntries(NotifyingList source) {
        entries.clear();
        entries.addAll(source);
    }

    /**
     * Writes the users with the given line separator.
     */
    public void save(LineEndings separator) throws IOException {
        // Overwrites the file in place; entries are written in list order.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.ISO_8859_1);
        try {
            for (Iterator i = entries.iterator(); i.hasNext();) {
                ServerEntry entry = (ServerEntry) i.next();
                // The colon after the user is always written, so a user with no hash comes back as
                // "joe:".
                writer.write(entry.getHostName());
                writer.write(':');
                if (entry.getRootPath() != null)
                    writer.write(entry.getRootPath());
                if (entry.getDescription() != null) {
                    writer.write(':');
                    writer.write(entry.getDescription());
                }
                separator.writeTo(writer);
            }
        }
        finally {
            writer.close();
        }
        // Recorded only after a complete write; a failed write keeps the previous separator.
        lineEndings = separator;
    }
}
