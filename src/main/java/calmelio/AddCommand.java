/*
 * Builds and runs a CVS add request for a fixed set of files, with an optional keyword
 * substitution mode. evaluate hooks a status listener into the registry, hands a CommandWriter2
 * for the files and mode to the filter, and always unhooks the listener afterwards. describe
 * builds the matching one-line text.
 */
package calmelio;

import java.util.Collection;

/**
 * Issues a cvs <code>add</code> command and handles the required communication
 * including the reception of server answers.
 *
 */
public final class AddCommand extends CommandHandler {
    private final Collection files;
    private final KeywordMode2 keywordSubst;

    public AddCommand(final Collection files,
                      final KeywordMode2 keywordSubst) {
        super();
        this.files = files;
        this.keywordSubst = keywordSubst;
    }

    @Override
    public boolean evaluate(final EntryFilter filter,
                            final ViewCallbacks dialogs,
                            final ListenerRegistry3 listeners,
                            final ProjectContext3 context,
                            final ProgressCallback progress) throws CvsException {
        // The listener reports to the context's status. It is attached only while the request
        // runs.
        final RegistryListener listener = new DefaultCellWrapper(dialogs, context.getStatus());
        listener.onAdded(listeners);
        // The finally block removes the listener even when matches throws CvsException.
        try {
            return filter.matches(
                    new CommandWriter2(files, keywordSubst),
                    NullVisitor.getInstance(), context, getPolicy());
        } finally {
            listener.onRemoved(listeners);
        }
    }

    @Override
    public String describe() {
        final StringBuilder buffer = new StringBuilder("add ");
        // With a mode, the text reads "add -k" followed by the mode's toString and a space, then
        // the file summary; without one it is just "add " plus the summary.
        if (keywordSubst != null) {
            buffer.append("-k");
            buffer.append(keywordSubst.toString());
            buffer.append(" ");
        }
        TextUtils.appendSummary(files, buffer);
        return buffer.toString();
    }
}
