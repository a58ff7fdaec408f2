/*
 * Builds a file command whose execute step passes option strings to CommandWriter, then runs the
 * inherited executeAndUpdate with the accept-all filter, and finally passes the file collection.
 * The target, files and options are fixed at construction, so every execute of one instance sends
 * the same sequence.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class CvsOptionsCommand extends AbstractOption implements FileCommand
{
   private final RequestResponseHandler target;
   private final Collection files;
   private final boolean recursive;
   private final String option;
   private final String extraOption;

   public CvsOptionsCommand(RequestResponseHandler target, Collection files, boolean recursive, String option,
      String extraOption)
   {
      this.target = target;
      this.files = files;
      this.recursive = recursive;
      this.option = option;
      this.extraOption = extraOption;
   }

   public TextLine2 getCommandKind()
   {
      return CommandKinds.OPTION_LINE;
   }

   public void execute(XzHandler writer, ProjectContext3 connector) throws IOException
   {
      // With recursive true, option "A" and extraOption null, the strings sent before
      // executeAndUpdate are "-d", then "-j" and "A", then "--".
      if (recursive)
      {
         CommandWriter.writeString("-d", writer);
      }
      CommandWriter.writeStrings("-j", option, writer);
      if (extraOption != null)
      {
         CommandWriter.writeStrings("-j", extraOption, writer);
      }
      CommandWriter.writeString("--", writer);
      executeAndUpdate(target, AcceptAllFilter2.INSTANCE, connector, writer);
      CommandWriter.writeCollection(files, writer);
   }
}
