/*
 * Writes the arguments of a file command to the handler. The order is an optional -k keyword mode,
 * the "--" separator and a file name from the context's resolver. One block per file follows, then
 * a delta and the whole file collection. Directories go as tagged revisions; a plain file gets its
 * directory's revision and optional revision string first, then either its known entry or the file
 * itself.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

final class CommandWriter2 implements FileCommand {
    private final Collection files;

    private final KeywordMode2 keywordSubst;

    public CommandWriter2(Collection files, KeywordMode2 keywordSubst) {
        this.files = files;
        this.keywordSubst = keywordSubst;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.STANDARD;
    }

    @Override
    public void execute(XzHandler adapter, ProjectContext3 context) throws IOException {
        RepositoryResolver cache = context.getFiles();
        RemoteAccess access = context.getLog();
        // -k is written only when a keyword mode was given.
        if (this.keywordSubst != null) {
            CommandWriter.writeStrings("-k", this.keywordSubst.toString(), adapter);
        }
        // The "--" separator is always written before the file list.
        CommandWriter.writeString("--", adapter);
        CommandWriter.writeFileName(cache, adapter);
        Iterator i = this.files.iterator();
        while (i.hasNext()) {
            ResourcePath loc = (ResourcePath)i.next();
            if (loc.isDirectory()) {
                // A new folder goes as its own Directory request, as the walk of the other
                // commands sends a folder.
                CommandWriter.writeRevisionWithTag((Path)loc, access, cache, adapter);
            } else {
                this.writeFile((RepositoryPath)loc, cache, access, adapter);
            }
        }
        CommandWriter.writeDelta(access, cache, adapter);
        CommandWriter.writeCollection(this.files, adapter);
    }

    private void writeFile(RepositoryPath loc, RepositoryResolver cache, RemoteAccess access,
            XzHandler adapter) throws IOException {
        Path dir = loc.getDirectory();
        CommandWriter.writeRevision(dir, access, cache, adapter);
        writeDirectory(dir, adapter, access);
        // A file with an entry known to the remote access is sent as an entry message; otherwise
        // it goes through CommandWriter.writeFile.
        CvsEntry entry = access.fetch(loc);
        if (entry != null) {
            EntryMessage.send(entry, adapter);
        } else {
            CommandWriter.writeFile(loc, adapter);
        }
    }

    private static void writeDirectory(Path loc, XzHandler adapter, RemoteAccess access)
            throws IOException {
        // The revision string is handed to writeOptional exactly as returned, so any absent value
        // is handled there.
        String revision = access.getRevision(loc);
        CommandWriter.writeOptional(revision, adapter);
    }
}
