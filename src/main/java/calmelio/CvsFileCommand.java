/*
 * Writes one file's CVS command. It collects the file's entry without recursion, writes an
 * optional -r revision, then the -- separator and the collected entries, and writes the file's own
 * path last.
 */
package calmelio;

import java.io.IOException;

/**
 * Holds a CVS command.
 */
final class CvsFileCommand extends AbstractOption implements FileCommand {

  private final RepositoryPath file;
  private final String revision;

  public CvsFileCommand(RepositoryPath file, String revision) {
    this.file = file;
    this.revision = revision;
  }

  @Override
  public TextLine2 getCommandKind() {
    return CommandKinds.SINGLE_FILE;
  }

  @Override
  public void execute(XzHandler out, ProjectContext3 context)
        throws IOException {
    final RequestResponseHandler files = FileListBuilder.collectFileNonRecursive(
        file, context);
    // A null revision leaves out the -r option.
    if (revision != null) {
      CommandWriter.writeStrings("-r", revision, out);
    }
    // -- ends the options, so a path that starts with a dash is not read as an option.
    CommandWriter.writeString("--", out);
    executeAndUpdate(files, AcceptAllFilter2.INSTANCE, context, out);
    CommandWriter.writeEntry((ResourcePath)file, out);
  }

}
