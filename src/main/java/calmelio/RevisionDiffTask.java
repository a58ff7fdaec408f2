/*
 * Compares two revisions of one repository file using external compare settings. start looks up
 * the settings for the path, builds a fetch command and cache for each tag, and registers a task
 * on the listener registry. When the task runs, it fetches the left revision and then the right,
 * each reporting over half the progress range, and passes both summaries to the file comparer.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public final class RevisionDiffTask implements Action3 {

  public static void start(RepositoryPath entry, String leftTag, String rightTag, ContentFetcher fetcher, ListenerRegistry registry, Controller controller, SelectionHandler5 session) {
    String path = entry.getPath();
    ExternalCompareSettings project = ItemLookup.find(path, session, controller.getSession().getSettings());
    // When no compare settings exist for the path, nothing is started.
    if (project == null) {
      return;
    }
    TransactionalCommand leftRev;
    TransactionalCommand rightRev;
    try {
      leftRev = createRevision(entry, leftTag, "left", fetcher, controller);
      rightRev = createRevision(entry, rightTag, "right", fetcher, controller);
    } catch (IOException e) {
      Errors.reportIoError(e, session);
      return;
    }
    // The reader handler comes from the repository root's format and reaches the task as its
    // stream reader factory.
    Handler readerHandler = controller.getViewContext().getRepository().getRoot().getFormat();
    registry.addListener(new RevisionDiffTask(path, project, leftRev, rightRev, controller, readerHandler, session));
  }

  private final String path;
  private final TransactionalCommand leftRevision;
  private final TransactionalCommand rightRevision;
  private final ExternalCompareSettings project;
  private final StreamReaderFactory options;
  private final Controller settings;
  private final SelectionHandler5 session;

  private RevisionDiffTask(String path, ExternalCompareSettings project, TransactionalCommand leftRevision, TransactionalCommand rightRevision, Controller settings, StreamReaderFactory options, SelectionHandler5 session) {
    this.path = Preconditions.checkNotNull(path);
    this.leftRevision = Preconditions.checkNotNull(leftRevision);
    this.rightRevision = Preconditions.checkNotNull(rightRevision);
    this.project = Preconditions.checkNotNull(project);
    this.settings = Preconditions.checkNotNull(settings);
    this.options = Preconditions.checkNotNull(options);
    this.session = Preconditions.checkNotNull(session);
  }

  @Override
  public boolean test(DoubleHandler progress, Job job, ExecutionContext context) throws CancelException {
    leftRevision.test(ProgressSubRange.subRange(progress, 0.0, 0.5), job, context);
    ComparedFile left = leftRevision.createSummary(options);
    if (left == null) {
      return false;
    }
    rightRevision.test(ProgressSubRange.subRange(progress, 0.5, 1.0), job, context);
    ComparedFile right = rightRevision.createSummary(options);
    if (right == null) {
      return false;
    }
    FileComparer.compareFiles(left, right, project, path, false, settings, session);
    return true;
  }

  private static TransactionalCommand createRevision(RepositoryPath entry, String tag, String side, ContentFetcher fetcher, Controller controller) throws IOException {
    MessageSink messages = controller.getMessages();
    // Each revision goes under a directory named revision plus the tag, so tag 1.5 with file
    // Foo.java gives revision1.5/Foo.java.
    String revisionDir = "revision" + tag;
    RevisionSource source = new RevisionSource(entry, tag, revisionDir);
    // The fetcher is asked for a command named "compare" for the given side, left or right.
    CvsCommand command = fetcher.fetch("compare", side);
    File file = command.getConfig().toFile(revisionDir + '/' + entry.getName());
    ContentsCache cache = new ContentsCache(file, messages);
    return new TransactionalCommand(source, cache, command, messages);
  }
}
