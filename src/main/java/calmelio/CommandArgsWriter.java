/*
 * Writes the arguments of a tag command to the sink: one option per enabled flag in the fixed
 * order -d, -b, -c, -F, -B, then "--" and the module string. After that come the update request
 * for the options, the delta built from the log and files, and last the file collection.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class CommandArgsWriter extends AbstractOption implements FileCommand {

  public CommandArgsWriter(RequestResponseHandler options, Collection files, boolean recursive, boolean binaryMode,
                           boolean compress, boolean currentDirOnly, boolean bypassIgnore,
                           String infoMsg) {
    this.options = options;
    this.files = files;
    this.recursive = recursive;
    this.binaryMode = binaryMode;
    this.compress = compress;
    // The currentDirOnly argument is stored here and controls the -F flag.
    this.fullPaths = currentDirOnly;
    this.bypassIgnore = bypassIgnore;
    this.module = infoMsg;
  }

  public TextLine2 getCommandKind() {
    return CommandKinds.TAG;
  }

  public void execute(XzHandler sink, ProjectContext3 info) throws IOException {
    if (recursive) {
      CommandWriter.writeString("-d", sink);
    }

    if (binaryMode) {
      CommandWriter.writeString("-b", sink);
    }

    if (compress) {
      CommandWriter.writeString("-c", sink);
    }

    if (fullPaths) {
      CommandWriter.writeString("-F", sink);
    }

    if (this.bypassIgnore) {
      CommandWriter.writeString("-B", sink);
    }
    // Written every time after the flags, even when no flag is set.
    CommandWriter.writeString("--", sink);
    CommandWriter.writeString(module, sink);
    executeAndUpdate(options, AcceptAllFilter2.INSTANCE, info, sink);
    CommandWriter.writeDelta(info.getLog(), info.getFiles(), sink);
    CommandWriter.writeCollection(files, sink);
  }

  private final RequestResponseHandler options;
  private final Collection files;

  private final boolean recursive;
  private final boolean binaryMode;
  private final boolean compress;
  private final boolean fullPaths;
  private final boolean bypassIgnore;
  private final String module;
}
