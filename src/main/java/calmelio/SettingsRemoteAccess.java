package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Reads the CVS administrative files of a working copy (CVS/Entries with Entries.Log, Repository,
 * Tag, Entries.Static), the counterpart of the writer made by {@link OutputParsers}.
 */
final class SettingsRemoteAccess implements RemoteAccess {

    private final StatusSource root;

    public SettingsRemoteAccess(StatusSource root) {
        Checks.notNull(root);
        this.root = root;
    }

    /**
     * @return the entry of the file in its folder's CVS/Entries, or null.
     */
    @Override
    public CvsEntry fetch(ResourcePath path) throws IOException {
        Path parent = path.getParent();
        // A path with no parent folder has no Entries file to look in.
        if (parent == null) {
            return null;
        }
        // A linear scan; the first entry with exactly this name wins.
        for (Iterator it = listChildren(parent).iterator(); it.hasNext();) {
            CvsEntry entry = (CvsEntry) it.next();
            if (entry.getName().equals(path.getName())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * @return the entries of the folder, empty when it has no CVS/Entries.
     */
    @Override
    public Collection listChildren(Path folder) throws IOException {
        try {
            // CVS/Entries is read again on every call; nothing is cached.
            return new EntriesReader(toFile(folder)).read();
        } catch (FileNotFoundException ex) {
            // Only a missing file counts as empty; other read errors propagate to the caller.
            return Collections.EMPTY_LIST;
        }
    }

    @Override
    public Path resolveChild(Path parent, String name) {
        return Path.child(parent, name);
    }

    /**
     * @return the folder's sticky tag or date as in CVS/Tag (such as "Tbranch"), or null.
     */
    @Override
    public String getRevision(Path folder) {
        try {
            return readAdmin(folder, "Tag");
        } catch (IOException ex) {
            // Any read failure is reported as no tag.
            return null;
        }
    }

    /**
     * True when the folder is a CVS working folder.
     */
    @Override
    public boolean isDirectory(Path folder) {
        return new File(admin(folder), "Entries").isFile();
    }

    /**
     * True when CVS/Entries.Static marks the folder as not to get new files on update.
     */
    @Override
    public boolean isVersioned(Path folder) {
        return new File(admin(folder), "Entries.Static").isFile();
    }

    /**
     * @return the repository directory of the working copy's top folder as the folder's
     *   CVS/Repository names it (for "mod/sub" in folder "sub", "mod"; the folders of one module
     *   thus read alike), or null.
     */
    @Override
    public String readContents(Path folder) throws IOException {
        String repository = readAdmin(folder, "Repository");
        String relative = folder.getRelativePath();
        // The slash test keeps folder "ub" from cutting "mod/sub"; the top folder, whose relative
        // path is empty, gets the file as read.
        if (repository != null && relative.length() > 0 && repository.endsWith("/" + relative)) {
            // "mod/sub" has 7 characters and "sub" has 3, so 7 - 3 - 1 = 3 keeps "mod".
            return repository.substring(0, repository.length() - relative.length() - 1);
        }
        return repository;
    }

    private String readAdmin(Path folder, String name) throws IOException {
        File file = new File(admin(folder), name);
        // Only the first line counts, with whitespace trimmed; a missing file gives null.
        return file.isFile() ? FileUtils.readFirstLine(file).trim() : null;
    }

    private File admin(Path folder) {
        return new File(toFile(folder), "CVS");
    }

    private File toFile(Path folder) {
        // Every folder is resolved through the root by its relative path.
        return root.toFile(folder.getRelativePath());
    }
}
