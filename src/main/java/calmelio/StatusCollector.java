package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects one side of a report: runs a status command over a file group, reads the state of each
 * reported file from the "cvs status" output, and fetches the file's working revision (local side)
 * or repository revision (remote side) into the target directory, one "checkout -d" per file like
 * ExportTask. Each file gets a FileRevisionPair in the registry, named relative to the base
 * directory; the command's include flags decide which files are kept.
 */
final class StatusCollector implements LineListener {

  private static final String EXAMINING = ": Examining ";

  /** The state of one file as "cvs status" reports it. */
  private static final class FileState {
    final String directory;
    final String name;
    final String status;
    /** null for "No entry for ..." */
    String workingRevision;
    /** null for "No revision control file" */
    String repositoryRevision;

    FileState(String directory, String name, String status) {
      this.directory = directory;
      this.name = name;
      this.status = status;
    }
  }

  private final List states = new ArrayList();
  private String directory = ".";

  private StatusCollector() {
  }

  /**
   * @param useRemote {@code true} to fetch the repository revision into the remote side,
   *                  {@code false} to fetch the working revision into the local side
   * @return false if a command failed
   */
  public static boolean collect(CommandHandler command, boolean useRemote, CvsDirectory root, CvsDirectory baseDir,
                                File targetDir, ComponentRegistry registry, MessageSink sink, Controller config,
                                DoubleHandler progress, ExecutionContext context, Job job, Handler readers)
    throws CancelException
  {
    final StatusCommand status = (StatusCommand) command;
    final TreeNode2 repository = root.resolveRemote(config.getSession().getFileTree());
    final CvsCommand statusRun = CvsCommand.createWithDir(repository, root.getFile(), sink, config.getContext(),
      config.getViewContext().getRepository().getRoot());
    final StatusCollector collector = new StatusCollector();
    statusRun.getListenerSet().addListener((LineListener) collector);
    try {
      // The status pass takes the first half of the progress range, and the fetches share the
      // second half.
      if (!statusRun.execute(status, ProgressSubRange.subRange(progress, 0.0, 0.5), job, context))
        return false;
    } finally {
      // Removed even when the command fails or is cancelled, so the collector holds only this
      // run's output.
      statusRun.getListenerSet().removeListener((LineListener) collector);
    }

    final CvsCommand fetch = CvsCommand.createWithDirs(repository, targetDir, root.getFile(), sink, config.getContext(),
      config.getViewContext().getRepository().getRoot());
    // Only the fetched files are used; the checkout output is not read.
    fetch.setIgnoreOutput(true);
    // Earlier groups may have fetched into the same target directory already.
    int index = targetDir.list() == null ? 0 : targetDir.list().length;
    int done = 0;
    final int count = collector.states.size();
    // done counts every state, skipped ones included, so each file advances the progress by
    // 1/count.
    for (final Iterator it = collector.states.iterator(); it.hasNext(); done++) {
      final FileState state = (FileState) it.next();
      // The filter gets the status text and whether the file has a working revision.
      if (!status.includes(state.status, state.workingRevision != null))
        continue;
      // state.directory is relative to root: "a/b" and "f.txt" give root/a/b/f.txt.
      final File file = new File(root.getFile().toPath().resolve(state.directory).resolve(state.name).normalize().toString());
      // null when the chosen side has no revision; the pair then gets no file, only the null
      // revision.
      String revision = useRemote ? state.repositoryRevision : state.workingRevision;
      // A file scheduled for removal has its working revision written with a leading '-'.
      if (revision != null && revision.startsWith("-"))
        revision = revision.substring(1);
      final RepositoryPath remote = (RepositoryPath) fetch.getCache().toResource(file);
      final FileRevisionPair pair = ReportWriter.create(RepoPath.parse(relativePath(baseDir.getFile(), file)), registry, readers);
      pair.setStatus(root, RepoPath.parse(remote.getPath()));
      File fetched = null;
      if (revision != null) {
        // Each fetch gets its own folder, status3 and then status4, so two files with the same
        // name don't overwrite each other.
        final String dir = "status" + index++;
        // Example: done 1 of count 4 maps to 0.625 to 0.75 of the whole range. count is at least 1
        // inside the loop.
        final DoubleHandler sub = ProgressSubRange.subRange(progress, 0.5 + 0.5 * done / count, 0.5 + 0.5 * (done + 1) / count);
        if (!fetch.execute(new RevisionSource(remote, revision, dir), sub, job, context))
          return false;
        final File base = fetch.getConfig().toFile(dir + '/' + remote.getName());
        // null when the checkout produced no file; the side is then recorded without a file but
        // with its revision.
        fetched = base.exists() ? base : null;
      }
      if (useRemote)
        pair.setRemote(fetched, revision);
      else
        pair.setLocal(fetched, revision);
      // A report that keeps up-to-date files has no repository pass (its remote side is the working
      // file): a file that the repository changed has the repository's revision on its local side.
      if (!useRemote && status.includes("Up-to-date", true) && state.status.matches("Needs (Patch|Merge)") && state.repositoryRevision != null) {
        final String dir = "status" + index++;
        if (!fetch.execute(new RevisionSource(remote, state.repositoryRevision, dir), progress, job, context))
          return false;
        final File head = fetch.getConfig().toFile(dir + '/' + remote.getName());
        pair.setLocal(head.exists() ? head : null, state.repositoryRevision);
      }
    }
    return true;
  }

  /** "/a/b/f" for the file a/b/f below the base folder. */
  private static String relativePath(File base, File file) {
    // Both paths are normalized first, so "." and ".." parts don't appear in the name.
    final String relative = base.toPath().normalize().relativize(file.toPath().normalize()).toString().replace(File.separatorChar, '/');
    return '/' + relative;
  }

  /**
   * Reads the status lines: "File: NAME Status: STATE", "Working revision: REV ..." and
   * "Repository revision: REV RCSFILE"; the folder of the files is the last ": Examining " line on
   * the error stream.
   */
  @Override
  public void setOptions(String line, boolean error, boolean tagged) {
    // Only ": Examining " lines count on the error stream; every other error line is ignored.
    if (error) {
      final int index = line.indexOf(EXAMINING);
      if (index >= 0)
        directory = line.substring(index + EXAMINING.length()).trim();
      return;
    }
    final String text = line.trim();
    if (text.startsWith("File:")) {
      final int statusIndex = text.indexOf("Status:");
      // Without "Status:" the line is skipped, and the revision lines after it are added to the
      // previous file.
      if (statusIndex < 0)
        return;
      String name = text.substring("File:".length(), statusIndex).trim();
      // A file missing in the working copy is written "no file NAME".
      if (name.startsWith("no file "))
        name = name.substring("no file ".length()).trim();
      states.add(new FileState(directory, name, text.substring(statusIndex + "Status:".length()).trim()));
    } else if (!states.isEmpty()) {
      final FileState state = (FileState) states.get(states.size() - 1);
      if (text.startsWith("Working revision:"))
        state.workingRevision = revisionOf(text.substring("Working revision:".length()));
      else if (text.startsWith("Repository revision:"))
        state.repositoryRevision = revisionOf(text.substring("Repository revision:".length()));
    }
  }

  /** The first word if it is a revision number ("1.2", "-1.2"), else null ("No entry", "New file!"). */
  private static String revisionOf(String value) {
    // An empty value splits to one empty word, which fails the match and gives null.
    final String word = value.trim().split("\\s+")[0];
    return word.matches("-?[0-9]+(\\.[0-9]+)+") ? word : null;
  }
}
