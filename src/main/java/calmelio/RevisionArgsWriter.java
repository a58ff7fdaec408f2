/*
 * Writes the arguments of an rannotate-kind command: the revision after "-r", then "--" and the
 * normalized repository path, so a path starting with a dash is not read as an option.
 */
package calmelio;

import java.io.IOException;

class RevisionArgsWriter implements FileCommand {
    final RepositoryPath options;
    final AnnotateCommand2 source;

    RevisionArgsWriter(AnnotateCommand2 source, RepositoryPath options)
    {
      super();
      this.source = source;
      this.options = options;
    }

    @Override
    public TextLine2 getCommandKind() {
      return CommandKinds.RANNOTATE;
    }

    @Override
    public void execute(XzHandler xzHandler, ProjectContext3 projectContext) throws IOException {
      CommandWriter.writeString("-r", xzHandler);
      // The revision is read from the owning command at execution time, not at construction.
      CommandWriter.writeString(source.revisionString, xzHandler);
      CommandWriter.writeString("--", xzHandler);
      CommandWriter.writeString(FileUtils.normalizeEntry(options, false), xzHandler);
    }
  }
