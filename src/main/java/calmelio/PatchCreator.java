/*
 * Builds a patch by fetching the base revisions of the selected files into a fresh temporary tree
 * and handing that tree to the file processor. Files are grouped by root. For each group, the
 * files StatusFilter accepts are updated in one CVS run, and each removed file is updated on its
 * own against a scratch CVS admin folder with an empty Entries file. Each group lands at its path
 * relative to the base directory inside the temporary tree. The temporary tree is deleted once
 * processing ends, whatever the outcome.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

final class PatchCreator implements Action3 {
  private final Set files;
  private final FileProcessor2 processor;
  private final CvsDirectory baseDirectory;
  private final Controller controller;
  private final ContextProvider contextProvider;
  private static final Logger2 LOG = ServiceRegistry.getLogger("sm.createPatch.update");

  public PatchCreator(Set files, CvsDirectory baseDirectory, FileProcessor2 processor, Controller controller, ContextProvider contextProvider) {
    this.files = Preconditions.checkNotNull(files);
    this.baseDirectory = Preconditions.checkNotNull(baseDirectory);
    this.processor = Preconditions.checkNotNull(processor);
    this.controller = Preconditions.checkNotNull(controller);
    this.contextProvider = Preconditions.checkNotNull(contextProvider);
  }

  @Override
  public boolean test(DoubleHandler parentSelectionEvent, Job parentJob, ExecutionContext parentContext) throws CancelException {
    File rootToProcess;
    try {
      // If the temporary directory cannot be created, the error is reported and the step returns
      // false before any update runs.
      rootToProcess = FileUtils2.createTempDirIn(AppDirectories.getTempDirectory(), "createPatch", "");
    }
    catch (IOException e) {
      Errors.reportIoError(e, controller.getWindow());
      return false;
    }

    MessageSink messenger = controller.getMessageSink();
    try {
      File commonRootToProcess = rootToProcess;
      List groups = FileGroup.groupByRoot(files, true);
      for (Object group1 : groups) {
        FileGroup group = (FileGroup)group1;
        StatusFilter filter = new StatusFilter(this);
        Collection result = group.getFilesMatching(filter);
        // A removed file's entry makes the server pass it over ("R"): its base is fetched apart.
        List removed = new ArrayList();
        for (Object each : group.getFiles()) {
          if (((Entry) each).getState() == ChangeType4.REMOVED) {
            removed.add(each);
          }
        }
        // A group with neither matching nor removed files adds nothing to the tree.
        if (result.isEmpty() && removed.isEmpty()) {
          continue;
        }

        CvsDirectory destRoot = group.getRoot();
        // For example, with baseDirectory a and group root a/b/c, the group lands in temp/b/c;
        // null means the group root is not below baseDirectory.
        File targetDirectory = relativePath(rootToProcess, destRoot, baseDirectory);
        if (targetDirectory == null) {
          targetDirectory = rootToProcess;
          // Only one group may have that outcome, and its root must lie strictly above
          // baseDirectory; processing then starts at baseDirectory's place in the temporary tree
          // instead of its top.
          Preconditions.checkTrue(commonRootToProcess == rootToProcess);
          commonRootToProcess = relativePath(rootToProcess, baseDirectory, destRoot);
          Preconditions.checkTrue(commonRootToProcess != null && commonRootToProcess != rootToProcess);
        }

        if (!targetDirectory.exists() && !targetDirectory.mkdirs()) {
          throw new IOException("Could not create temporary directory " + targetDirectory);
        }

        // Runs in the temporary directory, where no local copy exists, so the server sends the
        // base revisions; CVS/Entries come from the working copy.
        if (!result.isEmpty() && !update(UpdateCommand.of(result), destRoot, targetDirectory, destRoot.getFile(), messenger,
            parentSelectionEvent, parentJob, parentContext)) {
          return false;
        }
        // A removed file is updated to its base revision where no entry names it, as a new file,
        // into its folder's place in the temporary tree.
        for (Object each : removed) {
          Entry entry = (Entry) each;
          CvsDirectory folder = entry.getParent();
          // Each removed file goes to its folder's place relative to the group root, inside the
          // group's target directory.
          File into = relativePath(targetDirectory, folder, destRoot);
          UpdateCommand options = UpdateCommand.of(Collections.singleton(TreeUtil.getFile(folder, entry)));
          // Drops the revision's first character, since CVS/Entries writes a removed file's
          // revision with a leading '-'.
          options.setTooltip(entry.getRevision().substring(1));
          // The scratch admin folder takes the folder's name inside its own fresh temporary
          // directory, and the finally block deletes that whole directory.
          File entries = new File(FileUtils2.createTempDirIn(AppDirectories.getTempDirectory(), "createPatch", ""), folder.getName());
          try {
            // The folder's CVS/Root and CVS/Repository, with no entries.
            new File(entries, "CVS").mkdirs();
            for (String name : new String[] {"Root", "Repository"}) {
              Files.copy(new File(folder.getFile(), "CVS/" + name).toPath(), new File(entries, "CVS/" + name).toPath());
            }
            Files.write(new File(entries, "CVS/Entries").toPath(), new byte[0]);
            // If the folder is missing and cannot be created, the update is skipped and the step
            // returns false, as it does when the update fails; the outer finally still deletes the
            // temporary tree.
            if (!into.isDirectory() && !into.mkdirs() || !update(options, folder, into, entries, messenger,
                parentSelectionEvent, parentJob, parentContext)) {
              return false;
            }
          }
          finally {
            FileUtils2.deleteRecursively(entries.getParentFile());
          }
        }
      }

      // The processor gets the common root, which is the top of the temporary tree unless a group
      // root lay above baseDirectory.
      processor.process(commonRootToProcess);
      return true;
    }
    catch (IOException e) {
      LOG.error("", e);
      Errors.reportIoError(e, controller.getWindow());
    }
    finally {
      FileUtils2.deleteRecursively(rootToProcess);
    }

    return true;
  }

  /** Runs the update of the folder in the target directory, reading the entries below the entries directory; false when CVS fails. */
  private boolean update(UpdateCommand options, CvsDirectory destRoot, File targetDirectory, File entries, MessageSink messenger,
      DoubleHandler parentSelectionEvent, Job parentJob, ExecutionContext parentContext) throws CancelException {
    // These option settings apply both to the group update and to each removed-file update.
    options.setRecursive(true);
    options.setPrune(false);
    options.setBuildDirs(true);
    options.setEnabled(false);
    CvsCommand cmd = CvsCommand.createWithDirs(destRoot.resolveRemote(controller.getSession().getFileTree()),
        targetDirectory, entries, messenger, controller.getWindow(), contextProvider);
    cmd.setIgnoreOutput(true);

    // As the cache handler, ErrorTracker decides the result: its success field is read after the
    // run.
    ErrorTracker errorTracker = new ErrorTracker(messenger);
    cmd.setCacheHandler(errorTracker);

    LineListener stdErr = new ForwardingWriter(messenger);
    ListenerRegistry3 listeners = cmd.getListenerSet();
    listeners.addListener(stdErr);
    try {
      cmd.execute(options, parentSelectionEvent, parentJob, parentContext);
    }
    finally {
      // The stderr listener is removed even when execute throws, including CancelException, so
      // later output does not reach this message sink.
      listeners.removeListener(stdErr);
    }
    return errorTracker.success;
  }

  /**
   * Walks up from root through getParent, putting each name in front, until it reaches directory,
   * and returns null if it never does. For example, root a/b/c and directory a give
   * relativeTo/b/c, and equal arguments give relativeTo itself.
   */
  private static File relativePath(File relativeTo, CvsDirectory root, CvsDirectory directory) {
    if (root == directory) {
      return relativeTo;
    }

    StringBuilder path = new StringBuilder();
    while (root != directory) {
      if (root == null) {
        return null;
      }

      if (path.length() > 0) {
        path.insert(0, '/');
      }
      path.insert(0, root.getName());
      root = root.getParent();
    }

    return new File(relativeTo, path.toString());
  }
}
