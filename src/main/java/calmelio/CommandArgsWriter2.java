package calmelio;

import java.io.IOException;

/**A path writer with implicit options. */
final class CommandArgsWriter2 extends AbstractOption implements
    FileCommand {

  private final RequestResponseHandler context;
  private final String            defineArg;
  private final String            revisionArg;
  private final RepositoryPath      target;

  /** Creates a writer that writes the arguments for the given handler and path directly. */
  public CommandArgsWriter2(RequestResponseHandler context, String defineArg, String revisionArg, RepositoryPath target) {
    this.context = context;
    this.defineArg = defineArg;
    this.revisionArg = revisionArg;
    this.target = target;
  }

  @Override
  public TextLine2 getCommandKind() {
    // Its only command is annotate (AnnotateCommand); ARGUMENTS is checkout's verb.
    return CommandKinds.ANNOTATE;
  }

  @Override
  public void execute(XzHandler out, ProjectContext3 project) throws IOException {
    // The -D and -r arguments are written only when set, each as an option followed by its value.
    if (defineArg != null) {
      CommandWriter.writeStrings("-D", defineArg, out);
    }
    if (revisionArg != null) {
      CommandWriter.writeStrings("-r", revisionArg, out);
    }
    // Written after the options, so the -- always separates them from the paths that follow.
    CommandWriter.writeString("--", out);
    executeAndUpdate(context, AcceptAllFilter2.INSTANCE, project, out);
    // The target must also be a ResourcePath, or the cast fails.
    CommandWriter.writeEntry((ResourcePath) target, out);
  }
}
