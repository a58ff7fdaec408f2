/*
 * Command of kind SECTION. It writes a "--" marker, lets the delegate update all items, and then
 * writes the session's log and file delta followed by the item collection, in that order.
 */
package calmelio;

import java.io.IOException;
import java.util.List;

    /** Writes the section for {@code items} to the connection. */
    class ReportSectionWriter implements FileCommand {
        final List items;
        final Path options;
        final UpdateCommand3 delegate;

        ReportSectionWriter(UpdateCommand3 delegate, List items, Path options)
        {
            this.delegate = delegate;
            this.items = items;
            this.options = options;
        }

        @Override
        public TextLine2 getCommandKind() {
            return CommandKinds.SECTION;
        }

        @Override
        public void execute(XzHandler connection, ProjectContext3 session) throws IOException
        {
            CommandWriter.writeString("--", connection);
            // The delegate runs between the marker and the delta, so anything it writes to the
            // connection falls inside the section.
            delegate.updateAll(items, options, connection, session);
            CommandWriter.writeDelta(session.getLog(), session.getFiles(), connection);
            CommandWriter.writeCollection(items, connection);
        }
    }
