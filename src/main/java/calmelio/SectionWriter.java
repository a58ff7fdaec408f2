/*
 * Editors-kind command with three steps, in this order: write a "--" marker, run the input against
 * the writer with an accept-all filter, then write the entries collection.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class SectionWriter extends AbstractOption implements FileCommand {
   private final RequestResponseHandler input;
   private final Collection entries;

   public SectionWriter(RequestResponseHandler input, Collection entries) {
      this.input = input;
      this.entries = entries;
   }

   @Override
   public TextLine2 getCommandKind() {
      return CommandKinds.EDITORS;
   }

   @Override
   public void execute(XzHandler writer, ProjectContext3 context) throws IOException {
      CommandWriter.writeString("--", writer);
      executeAndUpdate(input, AcceptAllFilter2.INSTANCE, context, writer);
      CommandWriter.writeCollection(entries, writer);
   }
}
