/*
 * Writes a remove command. It first writes a "--" separator, then walks the target's entries
 * through executeAndUpdate with an accept-all filter, and finally writes the file collection. For
 * each entry, processEntry may delete the local copy first. Both that deletion and the noRecurse
 * flag turn recursion off before the parent processes the entry.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The <tt>remove</tt> command.
 *
 */
final class RemoveCommand2 extends AbstractOption implements FileCommand {
    private static final Logger2 LOG = SettingsRegistry2.getEntry("javacvs.remove");
    private final RequestResponseHandler target;
    private final Collection files;
    private final boolean deleteLocal;
    private final boolean noRecurse;

    public RemoveCommand2(RequestResponseHandler target, Collection files,
                         boolean deleteLocal, boolean noRecurse) {
        super();

        this.target = target;
        this.files = files;
        this.deleteLocal = deleteLocal;
        this.noRecurse = noRecurse;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.REMOVE;
    }

    @Override
    public void execute(XzHandler cacheStreamer, ProjectContext3 context) throws IOException {
        CommandWriter.writeString("--", cacheStreamer);

        executeAndUpdate(target, AcceptAllFilter2.INSTANCE, context, cacheStreamer);


        CommandWriter.writeCollection(files, cacheStreamer);
    }

    @Override
    protected void processEntry(RepositoryPath file, CvsEntry status, boolean recurse,
                                PiFilter filter, ProjectContext3 context,
                                XzHandler cacheStreamer)
            throws IOException {
        if (this.deleteLocal) {
            try {
                // A failed delete is only logged as a warning, and the entry is still processed.
                context.getDiff().delete(file);
            } catch (IOException ex) {
                LOG.warn("", ex);
            }
            // Once the entry has been deleted locally, it is processed without recursing below it.
            recurse = false;
        }

        if (this.noRecurse) {
            recurse = false;
        }

        // The parent class receives the recurse flag after any clearing above.
        super.processEntry(file, status, recurse, filter, context,
                            cacheStreamer);
    }
}
