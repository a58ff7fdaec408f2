/*
 * Describes and runs a CVS update that joins one or two tags into a set of files. evaluate
 * collects the file list, optionally registers a recursive-add log, attaches progress and status
 * listeners to the registry, and runs the options command through the entry filter. Afterwards it
 * always detaches the listeners and, when logging, runs the log. describe renders the same
 * settings as a command line.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class UpdateCommand2 extends CommandHandler {

  public static CommandHandler ofSingle(Path path, boolean recursive, boolean pruneEmpty, boolean createPatch, boolean forceRoot, String tagName, String secondaryTag) {
    return new UpdateCommand2(Collections.singleton(path), recursive, pruneEmpty, createPatch, forceRoot, tagName, secondaryTag);
  }

  public static CommandHandler of(Collection files, boolean recursive, boolean pruneEmpty, boolean createPatch, boolean forceRoot, String tagName, String secondaryTag) {
    // The collection form refuses a null or empty collection; the single form always passes one
    // path.
    Preconditions.checkTrue(files != null && files.size() > 0);
    return new UpdateCommand2(files, recursive, pruneEmpty, createPatch, forceRoot, tagName, secondaryTag);
  }

  private final Collection files;
  private final boolean recursive;
  private final boolean pruneEmpty;
  private final boolean createPatch;
  private final String tagName;
  private final String secondaryTag;

  protected UpdateCommand2(Collection files, boolean recursive, boolean pruneEmpty, boolean createPatch, boolean forceRoot, String tagName, String secondaryTag) {
    Preconditions.checkNotNull(tagName);
    this.files = files;
    this.recursive = recursive;
    this.pruneEmpty = pruneEmpty;
    this.createPatch = createPatch;
    this.tagName = tagName;
    this.secondaryTag = secondaryTag;
    // The second registry flag follows forceRoot; the fourth is always set.
    this.getRegistry().setSecond(forceRoot);
    this.getRegistry().setFourth(true);
  }

  public boolean evaluate(EntryFilter runner, ViewCallbacks callbacks, ListenerRegistry3 registry, ProjectContext3 context, ProgressCallback progress) throws CvsException {
    RecursiveAddTask log;
    RequestResponseHandler fileList;
    try {
      fileList = FileListBuilder.collectFiles(files, recursive, context);
    } catch (IOException e1) {
      throw new IoWrapperException(e1);
    }
    log = null;
    if (createPatch) {
      log = new RecursiveAddTask(context);
      log.onAdded(registry);
    }
    // Progress is split in halves: the request handler reports over the first, and the event
    // forwarder over the second.
    ProgressTracker2 handler = new ProgressTracker2(new ScaledProgress(progress, 0.0, 0.5), fileList);
    RegistryListener childHandler = EventForwarder2.create(new ScaledProgress(progress, 0.5, 1.0), fileList);
    childHandler = CompositeListener.combine(new DefaultCellWrapper(callbacks, context.getStatus()), childHandler);
    childHandler.onAdded(registry);
    try {
      CvsOptionsCommand command = new CvsOptionsCommand(fileList, files, pruneEmpty, tagName, secondaryTag);
      runner.matches(command, handler, context, getPolicy());
    } finally {
      childHandler.onRemoved(registry);
      if (log != null) {
        log.onRemoved(registry);
        try {
          log.runAll();
        } catch (IOException e1) {
          throw new IoWrapperException(e1);
        }
      }
    }
    return true;
  }

  /**
   * For example, recursive with pruneEmpty, no patch, tag T1 and no second tag gives "update -d -j
   * T1 " followed by the file summary.
   */
  public String describe() {
    StringBuilder builder = new StringBuilder("update ");
    if (!recursive) {
      builder.append("-l ");
    }
    if (pruneEmpty) {
      builder.append("-d ");
    }
    if (createPatch) {
      builder.append("-P ");
    }
    builder.append("-j ");
    builder.append(tagName);
    builder.append(' ');
    if (secondaryTag != null) {
      builder.append("-j ");
      builder.append(secondaryTag);
      builder.append(' ');
    }
    TextUtils.appendSummary(files, builder);
    return builder.toString();
  }
}
