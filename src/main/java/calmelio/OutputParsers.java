package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;

/**
 * Creates the handlers that apply a command's results to the CVS administrative files of the
 * working copy, as the cvs client does: CVS/Entries, CVS/Repository, CVS/Root, CVS/Tag,
 * CVS/Entries.Static and CVS/Template.
 */
final class OutputParsers {

    /**
     * Only static factories; no instances.
     */
    private OutputParsers() {
    }

    /**
     * A folder without administrative files is an error where an entry is to be changed.
     */
    public static SyncHandler create(StatusSource config, StatusSource root, TextWriter lineEnd) {
        return new AdminWriter(config, root, lineEnd, false);
    }

    /**
     * Administrative files that are missing are created where an entry is to be written, and
     * removals from a folder without them are ignored.
     */
    public static SyncHandler createTolerant(StatusSource config, StatusSource root, TextWriter lineEnd) {
        return new AdminWriter(config, root, lineEnd, true);
    }

    private static final class AdminWriter implements SyncHandler {
        private final StatusSource config;
        private final StatusSource root;
        private final TextWriter lineEnd;
        private final boolean tolerant;

        AdminWriter(StatusSource config, StatusSource root, TextWriter lineEnd, boolean tolerant) {
            // All three collaborators are required; tolerant only changes how missing files are
            // handled.
            Checks.notNull(config);
            Checks.notNull(root);
            Checks.notNull(lineEnd);
            this.config = config;
            this.root = root;
            this.lineEnd = lineEnd;
            this.tolerant = tolerant;
        }

        /**
         * Makes the folder a working-copy folder of the given repository folder.
         */
        public void onDetail(Path folder, String repositoryPath, CacheKey repository) throws IOException {
            File dir = toFile(folder);
            // An existing folder keeps its Entries and Root; only a new one gets the repository's
            // location key as its root.
            boolean created = createAdmin(dir, repository.getLocationKey());
            // Repository is rewritten every time, even for an existing folder.
            AdminFiles.write(new File(admin(dir), "Repository"), stripTrailingSlash(repositoryPath), lineEnd);
            // Only a newly created folder is announced to its parent with a D line.
            if (created) {
                addFolderEntry(folder);
            }
        }

        /**
         * Writes the entry line of a file into the CVS/Entries of its folder.
         */
        public void onEntry(RepositoryPath file, CvsEntry entry) throws IOException {
            // A missing CVS/Entries is created only in tolerant mode; otherwise
            // FileNotFoundException.
            CacheFile entries = load(file.getParent(), true);
            entries.addEntry(entry);
            entries.write(lineEnd);
        }

        /**
         * Marks the file as being edited (cvs edit): keeps a copy of it as CVS/Base/name for unedit
         * and makes it writable.
         */
        public void onRemove(RepositoryPath file, CvsEntry entry) throws IOException {
            File local = root.toFile(file.getRelativePath());
            File admin = admin(local.getParentFile());
            File base = new File(admin, "Base");
            // Creates CVS/Base when it is absent.
            base.mkdirs();
            FileUtils.copyFile(local, new File(base, local.getName()));
            // The copy gets the working file's modification time.
            new File(base, local.getName()).setLastModified(local.lastModified());
            local.setWritable(true);
        }

        /**
         * Writes the given entry lines into the CVS/Entries of the folder, in place of the lines
         * of the same names.
         */
        public void onBatch(Collection entries, Path folder) throws IOException {
            CacheFile file = load(folder, true);
            for (Iterator it = entries.iterator(); it.hasNext();) {
                file.addEntry((CvsEntry) it.next());
            }
            file.write(lineEnd);
        }

        /**
         * Lets the matcher change the entry of the file: an entry still scheduled for addition
         * afterwards is dropped (undoing the add), any other is written back.
         */
        public boolean shouldProcess(RepositoryPath file, EntryMatcher matcher) throws IOException {
            // Never creates files: a folder without CVS/Entries throws FileNotFoundException.
            CacheFile entries = load(file.getParent(), false);
            CvsEntry entry = entries.getEntry(file);
            // A file without an entry, or whose entry the matcher rejects, leaves Entries
            // untouched.
            if (entry == null || !matcher.matchesItem(entry)) {
                return false;
            }
            // matchesItemIn may change the entry; that changed entry is what gets written or
            // dropped.
            if (!matcher.matchesItemIn(file, entry, root)) {
                return false;
            }
            if (entry.isAdded()) {
                entries.removeEntry(file);
            } else {
                // addEntry writes the changed entry over the old line of that name.
                entries.addEntry(entry);
            }
            entries.write(lineEnd);
            return true;
        }

        /**
         * Drops the line of the file or folder from the CVS/Entries of its folder.
         */
        public void onError(ResourcePath path) throws IOException {
            File entriesFile = CacheLocations.dataFileFor(toFile(path.getParent()));
            // In tolerant mode a folder without Entries has nothing to drop.
            if (tolerant && !entriesFile.isFile()) {
                return;
            }
            CacheFile entries = load(path.getParent(), false);
            entries.removeEntry(path);
            entries.write(lineEnd);
        }

        /**
         * Drops the administrative files of the folder, so it is no longer part of the working
         * copy, and the folder itself when that leaves it empty.
         */
        public void onStart(Path folder) {
            // The administrative files go first; delete() on the folder succeeds only when nothing
            // else is left in it.
            deleteTree(admin(toFile(folder)));
            toFile(folder).delete();
        }

        /**
         * Makes the folder a working-copy folder below its parent: the repository folder, root and
         * sticky tag follow the parent's.
         */
        public void onEnd(Path folder) throws IOException {
            File dir = toFile(folder);
            // A folder that already has Entries is left as it is, tag and all.
            if (new File(admin(dir), "Entries").isFile()) {
                return;
            }
            File parentAdmin = admin(dir.getParentFile());
            String repository = FileUtils.readFirstLine(new File(parentAdmin, "Repository"));
            createAdmin(dir, FileUtils.readFirstLine(new File(parentAdmin, "Root")));
            AdminFiles.write(new File(admin(dir), "Repository"),
                    FileUtils.ensureTrailingSlash(repository) + dir.getName(), lineEnd);
            File tag = new File(parentAdmin, "Tag");
            // Without a parent Tag file the folder gets no sticky tag.
            if (tag.isFile()) {
                AdminFiles.write(new File(admin(dir), "Tag"), FileUtils.readFirstLine(tag), lineEnd);
            }
            addFolderEntry(folder);
        }

        public void onSkip(RepositoryPath file) {
            // Nothing is recorded for a file the command leaves alone.
        }

        /**
         * Writes the sticky tag or date of the folder ("T", "N" or "D" and the name) to CVS/Tag; null
         * clears it.
         */
        public void onName(Path folder, String tag) throws IOException {
            File file = new File(admin(toFile(folder)), "Tag");
            if (tag == null) {
                // Null removes CVS/Tag, so the folder has no sticky tag or date.
                file.delete();
            } else {
                AdminFiles.write(file, tag, lineEnd);
            }
        }

        /**
         * A static folder gets no new files on update; CVS/Entries.Static marks it.
         */
        public void onFlag(Path folder, boolean isStatic) throws IOException {
            File file = new File(admin(toFile(folder)), "Entries.Static");
            if (isStatic) {
                // createNewFile leaves an existing marker as it is.
                file.createNewFile();
            } else {
                file.delete();
            }
        }

        /**
         * Stores the commit message template of the folder as CVS/Template.
         */
        public void onStream(Path folder, int length, InputStream data, ReaderFactory readers,
                RevisionStore store) throws IOException {
            // Written through the store under the folder's CVS/Template path.
            store.writeRevisionDefaultDate(RepositoryPath.forRepoPath(folder, "CVS/Template"), length, data,
                    readers);
        }

        private CacheFile load(Path folder, boolean create) throws IOException {
            File dir = toFile(folder);
            // Only a creating load in tolerant mode sets up missing administrative files; every
            // other case throws FileNotFoundException.
            if (!CacheLocations.dataFileFor(dir).isFile()) {
                if (!(create && tolerant)) {
                    throw new FileNotFoundException(CacheLocations.dataFileFor(dir).getPath());
                }
                // A null root line: CVS/Root is copied from the parent or the configuration
                // folder.
                createAdmin(dir, null);
            }
            CacheFile entries = new CacheFile(dir);
            // Reads the current lines, so a later write keeps the other entries.
            entries.reload();
            return entries;
        }

        /**
         * Creates the folder with an empty CVS/Entries and the given CVS/Root; without one, the
         * root of the parent folder or else of the configuration folder is taken.
         *
         * @return false when the folder had administrative files already
         */
        private boolean createAdmin(File dir, String rootLine) throws IOException {
            File admin = admin(dir);
            File entries = new File(admin, "Entries");
            // CVS/Entries decides whether the folder counts as set up; a CVS/Root alone does not.
            if (entries.isFile()) {
                return false;
            }
            admin.mkdirs();
            // Example: for a/b the Root in a/CVS is tried first, then the one of the configuration
            // folder.
            File from = new File(admin(dir.getParentFile()), "Root");
            if (!from.isFile()) {
                from = new File(admin(config.toFile("")), "Root");
            }
            if (rootLine == null && from.isFile()) {
                rootLine = FileUtils.readFirstLine(from);
            }
            // Without any Root source the folder gets no CVS/Root.
            if (rootLine != null) {
                AdminFiles.write(new File(admin, "Root"), rootLine, lineEnd);
            }
            new EntryStore().save(entries, lineEnd);
            return true;
        }

        /**
         * Adds the "D" line of the folder to its parent's CVS/Entries, where the parent has one.
         */
        private void addFolderEntry(Path folder) throws IOException {
            // The root folder has no parent to record it.
            if (folder.equals(Path.ROOT)) {
                return;
            }
            File parent = toFile(folder.getParent());
            if (!CacheLocations.dataFileFor(parent).isFile()) {
                return;
            }
            CacheFile entries = new CacheFile(parent);
            entries.reload();
            // A folder line is D, the name and empty fields, for example D/util////.
            entries.addEntry(CvsEntry.parse("D/" + folder.getName() + "////"));
            entries.write(lineEnd);
        }

        private File toFile(Path folder) {
            return root.toFile(folder.getRelativePath());
        }

        private static File admin(File dir) {
            return new File(dir, "CVS");
        }

        private static String stripTrailingSlash(String path) {
            // A single character, such as "/", is kept as it is.
            return path.length() > 1 ? FileUtils.stripTrailingSlash(path) : path;
        }

        private static void deleteTree(File file) {
            // listFiles gives null for a plain file, which is then just deleted.
            File[] children = file.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    deleteTree(children[i]);
                }
            }
            file.delete();
        }
    }
}
