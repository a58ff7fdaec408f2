/*
 * Builds the argument list of a CVS history command, writing fixed switches in a set order around
 * the caller's argument, which follows "-f", and ending with "--".
 */
package calmelio;

import java.io.IOException;

class CvsCommandOptions implements FileCommand {
  final String argument;
  final HistoryCommand options;
  
  CvsCommandOptions(HistoryCommand options, String argument) {
    this.options = options;
    this.argument = argument;
  }
  
  @Override
  public TextLine2 getCommandKind() {
    return CommandKinds.HISTORY;
  }

  @Override
  public void execute(XzHandler writer, ProjectContext3 project) throws IOException {
    CommandWriter.writeString("-a", writer);
    
    // The "-D" switch and its value are written together only when options.revision is non-null; a
    // null revision leaves both out.
    if (options.revision != null)
      CommandWriter.writeStrings("-D", options.revision, writer);
    
    CommandWriter.writeString("-f", writer);
    CommandWriter.writeString(argument, writer);
    
    CommandWriter.writeString("-x", writer);
    CommandWriter.writeString("AMR", writer);
    
    CommandWriter.writeString("-z", writer);
    CommandWriter.writeString("+0000", writer);
    CommandWriter.writeString("--", writer);
  }
}
