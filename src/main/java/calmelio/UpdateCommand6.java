/*
 * Sends an update command. execute writes the enabled option flags, a "--" marker, the entries
 * found under root through executeAndUpdate, and finally the file collection. transferEntry
 * changes how each entry is sent when local files are to be overwritten.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class UpdateCommand6 extends AbstractOption implements FileCommand {
    private final RequestResponseHandler root;
    private final Collection files;
    private final boolean createDirs;
    private final boolean overwriteLocal;
    private final boolean resetSticky;
    private final boolean forceUpdate;
    private final String sinceDate;
    private final String revision;
    private final KeywordMode2 keywordMode;
    private final boolean preserveBackup;

    /**
     * The backup name is ".#", the file name, '.', and the entry's revision: "Foo.java" at
     * revision "1.3" gives ".#Foo.java.1.3". That name is passed to the context's diff object
     * through applyTag.
     */
    public static void backupFile(RepositoryPath path, CvsEntry status, ProjectContext3 context) throws IOException {
        String backupName = ".#" + path.getName() + '.' + status.getRevision();
        context.getDiff().applyTag(path, backupName);
    }

    public UpdateCommand6(RequestResponseHandler root, Collection files, boolean createDirs, boolean overwriteLocal, boolean resetSticky, boolean forceUpdate, String sinceDate, String revision, KeywordMode2 keywordMode, boolean preserveBackup) {
        this.root = root;
        this.files = files;
        this.createDirs = createDirs;
        this.overwriteLocal = overwriteLocal;
        this.resetSticky = resetSticky;
        this.forceUpdate = forceUpdate;
        this.sinceDate = sinceDate;
        this.revision = revision;
        this.keywordMode = keywordMode;
        this.preserveBackup = preserveBackup;
    }

    public TextLine2 getCommandKind() {
        return CommandKinds.UPDATE;
    }

    /**
     * Flags go out in a fixed order, each only when it is set or non-null: -d, -C, -A, -f, then
     * -D, -r and -k, each followed by its value. The "--" is written before the entries and the
     * files.
     */
    public void execute(XzHandler out, ProjectContext3 context) throws IOException {
        if(createDirs) {
            CommandWriter.writeString("-d", out);
        }
        if(overwriteLocal) {
            CommandWriter.writeString("-C", out);
        }
        if(resetSticky) {
            CommandWriter.writeString("-A", out);
        }
        if(forceUpdate) {
            CommandWriter.writeString("-f", out);
        }
        if(sinceDate != null) {
            CommandWriter.writeStrings("-D", sinceDate, out);
        }
        if(revision != null) {
            CommandWriter.writeStrings("-r", revision, out);
        }
        if(keywordMode != null) {
            CommandWriter.writeStrings("-k", keywordMode.toString(), out);
        }
        CommandWriter.writeString("--", out);
        executeAndUpdate(root, AcceptAllFilter2.INSTANCE, context, out);
        CommandWriter.writeCollection(files, out);
    }

    /**
     * With overwriteLocal the entry is not forwarded to the superclass; backupFile runs instead
     * unless preserveBackup is set. Without overwriteLocal the superclass handles the entry.
     */
    protected void transferEntry(RepositoryPath formatter, CvsEntry status, ProjectContext3 context, XzHandler out) throws IOException {
        if(overwriteLocal) {
            if(!preserveBackup) {
                backupFile(formatter, status, context);
            }
        } else {
            super.transferEntry(formatter, status, context, out);
        }
    }
}
