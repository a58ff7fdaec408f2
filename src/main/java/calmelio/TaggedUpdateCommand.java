/*
 * File command that writes update arguments in a fixed order: a -u option carrying the root's tag,
 * the -- separator, the handler's entries, then the paths.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class TaggedUpdateCommand extends AbstractOption implements FileCommand {
  private final RequestResponseHandler root;
  private final Collection paths;

  public TaggedUpdateCommand(RequestResponseHandler root, Collection paths) {
    this.root = root;
    this.paths = paths;
  }

  @Override
  public TextLine2 getCommandKind() {
    return CommandKinds.TAGGED_UPDATE;
  }

  @Override
  public void execute(
      XzHandler context,
      ProjectContext3 environment) throws IOException {
    CommandWriter.writeString("-u" + tagOption(environment), context);
    CommandWriter.writeString("--", context);
    executeAndUpdate(root, AcceptAllFilter2.INSTANCE, environment, context);
    CommandWriter.writeCollection(paths, context);
  }

  /**
   * Only a root revision starting with T counts as a tag: TREL becomes REL, giving -uREL; a null
   * or any other value gives an empty string, so the option is a plain -u.
   */
  private static String tagOption(ProjectContext3 environment) {
    String value = environment.getLog().
      getRevision(Path.ROOT);
    if (value != null && value.startsWith("T")) {
      return value.substring(1);
    }
    return "";
  }
}
