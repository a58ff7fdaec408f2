/*
 * Writes the options -q and -e, the end-of-options marker and, unless the filter is the root, the
 * normalized filter path as the only operand.
 */
package calmelio;

import java.io.IOException;

class QuietArgsBuilder implements FileCommand {
  final OutputSets source;

  QuietArgsBuilder(final OutputSets source) {
    this.source = source;
  }

  @Override
  public TextLine2 getCommandKind() {
    return CommandKinds.QUIET;
  }

  @Override
  public void execute(final XzHandler handler, final ProjectContext3 cf) throws IOException {
    CommandWriter.writeString("-q", handler);
    CommandWriter.writeString("-e", handler);
    // marks the end of the options
    CommandWriter.writeString("--", handler);
    // For the root filter no path operand is written at all.
    if (!PathUtils2.isRoot(source.filter)) {
      CommandWriter.writeString(FileUtils.normalizeEntry(source.filter, false), handler);
    }
  }
}
