/*
 * Writes a command's arguments to a sink in a fixed order. When the change operation reports
 * adding, each string from the extra-arguments source goes out as an "-a" pair. Then comes a "--"
 * separator, then the source run through executeAndUpdate with an accept-all filter, then the
 * context's log delta, and finally the file collection. The command kind is the change operation's
 * icon.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class ArgumentBuilder extends AbstractOption implements FileCommand {

  private final RequestResponseHandler source;
  private final ChangeOperation options;
  private final WatchAction extraArgs;
  private final Collection files;

  public ArgumentBuilder(RequestResponseHandler source, Collection files, ChangeOperation options, WatchAction extraArgs) {
    this.source = source;
    this.files = files;
    this.options = options;
    this.extraArgs = extraArgs;
  }

  public TextLine2 getCommandKind() {
    return options.getIcon();
  }

  public void execute(XzHandler sink, ProjectContext3 context) throws IOException {
    if (options.isAdding()) {
      String[] args = extraArgs.get();
      for (String s : args) {
        CommandWriter.writeStrings("-a", s, sink);
      }
    }
    CommandWriter.writeString("--", sink);
    executeAndUpdate(source, AcceptAllFilter2.INSTANCE, context, sink);
    CommandWriter.writeDelta(context.getLog(), context.getFiles(), sink);
    CommandWriter.writeCollection(files, sink);
  }

}
