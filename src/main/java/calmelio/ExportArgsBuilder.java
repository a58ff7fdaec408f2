/*
 * Writes the export arguments: -d with the normalized filter path as a branch argument for the
 * context's files, then the end-of-options marker.
 */
package calmelio;

import java.io.IOException;

class ExportArgsBuilder implements FileCommand {
  final OutputSets source;

  ExportArgsBuilder(final OutputSets source) {
    this.source = source;
  }

  @Override
  public TextLine2 getCommandKind() {
    return CommandKinds.EXPORT;
  }

  @Override
  public void execute(final XzHandler handler, final ProjectContext3 cf) throws IOException {
    CommandWriter.writeString("-d", handler);
    CommandWriter.writeBranch(FileUtils.normalizeEntry(source.filter, true), cf.getFiles(), handler);
    // marks the end of the options
    CommandWriter.writeString("--", handler);
    // The dot names the current directory as the only path operand.
    CommandWriter.writeString(".", handler);
  }
}
