package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The Transactions search: refreshes the metadata cache of the roots, then groups the cached
 * revisions of a range into transactions (same time, author and log message) and opens the log
 * viewer on the event thread with those the file filter accepts.
 */
abstract class AbstractRevisionFilter implements Action3 {
  /**
   * Revisions of one transaction carry the same commit time, as RevisionSearchHandler groups them.
   */
  private static final long MERGE_TOLERANCE = 0L;

  final FileFilter2 files;
  final TreeBuilder2 viewOptions;
  final Describer prefs;
  final Controller context;
  final ListenerRegistry displayOptions;
  private final List transactions = new ArrayList();
  private String title;

  AbstractRevisionFilter(FileFilter2 files, TreeBuilder2 viewOptions, Describer prefs, Controller context,
      ListenerRegistry displayOptions) {
    this.files = (FileFilter2) Preconditions.checkNotNull(files);
    this.viewOptions = viewOptions;
    this.prefs = prefs;
    this.context = (Controller) Preconditions.checkNotNull(context);
    this.displayOptions = displayOptions;
  }

  public abstract boolean matches(DoubleHandler progress, Job job, ExecutionContext ctx) throws CancelException;

  @Override
  public boolean test(DoubleHandler progress, Job job, ExecutionContext ctx) throws CancelException {
    transactions.clear();
    if (!matches(progress, job, ctx)) {
      return false;
    }
    Set authors = new TreeSet();
    Set branches = new TreeSet();
    for (Iterator it = transactions.iterator(); it.hasNext(); ) {
      FileMatcher2 transaction = (FileMatcher2) it.next();
      authors.add(transaction.getAuthor());
      branches.addAll(transaction.getTags());
    }
    WindowSettings2 windowSettings = context.getApplicationContext().getSettings().getWindowBounds();
    EdtUtils.runLaterOnEdt(new CommitTask2(this, new ArrayList(transactions), title,
        new ArrayList(authors), new ArrayList(branches), windowSettings));
    return true;
  }

  /**
   * Refreshes the cache of every root: FAST fetches what changed since the last refresh, DEEP
   * fetches the whole log again. Stops at the first root that fails.
   */
  protected boolean matchesItems(List roots, boolean deep, ExecutionContext ctx, DoubleHandler progress, Job job)
      throws CancelException {
    SelectionHandler5 handler = context.getSelectionContext();
    ProgressIterator it = new ProgressIterator(ItemExecutor.collectFor(roots, context), progress);
    while (it.hasNext()) {
      ItemExecutor executor = (ItemExecutor) it.next();
      boolean ok = deep
          ? executor.executeWithoutSelection(it, job, ctx, handler)
          : executor.execute(it, job, ctx, handler);
      if (!ok) {
        return false;
      }
    }
    return true;
  }

  /**
   * Collects the revisions committed after from (exclusive) up to to (inclusive, none when null).
   */
  protected boolean matchesDates(List roots, Date from, Date to, DoubleHandler progress) {
    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    title = Strings.getTransactionsRangeTitle(format.format(from), to != null ? format.format(to) : null);
    return collect(roots, new RangeCollector(from.getTime(), to != null ? to.getTime() : -1, null, null), progress);
  }

  /**
   * Collects each file's revisions after its fromTag revision up to its toTag revision (its newest
   * when toTag is null).
   */
  protected boolean matchesTags(List roots, String fromTag, String toTag, DoubleHandler progress) {
    title = Strings.getTransactionsRangeTitle(fromTag, toTag);
    return collect(roots, new RangeCollector(0, -1, fromTag, toTag), progress);
  }

  private boolean collect(List roots, RangeCollector collector, DoubleHandler progress) {
    ProgressIterator it = new ProgressIterator(ItemExecutor.collectFor(roots, context), progress);
    while (it.hasNext()) {
      ItemExecutor executor = (ItemExecutor) it.next();
      collector.owner = executor.item;
      if (!executor.executeFor(collector, it, context.getSelectionContext())) {
        return false;
      }
    }
    for (Iterator i = collector.merged.iterator(); i.hasNext(); ) {
      FileMatcher2 transaction = (FileMatcher2) i.next();
      if (files.accept(transaction)) {
        transactions.add(transaction);
      }
    }
    return true;
  }

  /**
   * Turns each cached revision in range into a one-file ChangeSet and merges it into the
   * transaction with the same time, author and message. A cached revision is named by its number
   * and holds the author (value), the log message (label), the time (size) and the dead state.
   */
  private static final class RangeCollector implements ActionHandler3 {
    private final long startTime;
    private final long endTime;
    private final String fromTag;
    private final String toTag;
    final List merged = new ArrayList();
    CvsDirectory owner;

    RangeCollector(long startTime, long endTime, String fromTag, String toTag) {
      this.startTime = startTime;
      this.endTime = endTime;
      this.fromTag = fromTag;
      this.toTag = toTag;
    }

    @Override
    public void handle(CacheData data, DoubleHandler progress) {
      long start = startTime;
      long end = endTime;
      if (fromTag != null) {
        Revision from = data.findEntryByName(fromTag);
        start = from != null ? from.getSize() : 0;
        if (toTag != null) {
          Revision to = data.findEntryByName(toTag);
          // The file is not in the second tag.
          if (to == null) {
            return;
          }
          end = to.getSize();
        }
      }
      RepositoryPath location = RepositoryPath.of(data.getKey().getPath());
      for (Iterator it = data.getEntries().iterator(); it.hasNext(); ) {
        Revision revision = (Revision) it.next();
        long time = revision.getSize();
        String number = revision.getName();
        if (time <= start || (end >= 0 && time > end)) {
          continue;
        }
        // A dead 1.1 revision is a file added on a branch only, not a change.
        if (revision.isEnabled() && "1.1".equals(number)) {
          continue;
        }
        ChangeSet change = new ChangeSet(time, revision.getValue(), revision.getLabel(), owner);
        change.addFileWithRevision(location, previousOf(number), number, branchOf(data, number), revision.isEnabled());
        add(change);
      }
    }

    private void add(ChangeSet change) {
      for (Iterator it = merged.iterator(); it.hasNext(); ) {
        if (((FileMatcher2) it.next()).tryMerge(change, MERGE_TOLERANCE)) {
          return;
        }
      }
      merged.add(new FileMatcher2(change));
    }

    @Override
    public void finish() {
    }

    /**
     * 1.5 follows 1.4, a branch's first revision 1.2.2.1 follows 1.2, and 1.1 follows nothing.
     */
    private static String previousOf(String number) {
      int dot = number.lastIndexOf('.');
      int last = Integer.parseInt(number.substring(dot + 1));
      String prefix = number.substring(0, dot);
      if (last > 1) {
        return prefix + "." + (last - 1);
      }
      int branchDot = prefix.lastIndexOf('.');
      return prefix.indexOf('.') != branchDot ? prefix.substring(0, branchDot) : null;
    }

    /**
     * The trunk is HEAD; a branch revision a.b.c.d belongs to the branch tag a.b.0.c.
     */
    private static String branchOf(CacheData data, String number) {
      String[] parts = number.split("\\.");
      if (parts.length < 4) {
        return "HEAD";
      }
      StringBuilder magic = new StringBuilder();
      for (int i = 0; i < parts.length - 2; i++) {
        magic.append(parts[i]).append('.');
      }
      magic.append("0.").append(parts[parts.length - 2]);
      for (Iterator it = data.getProperties().iterator(); it.hasNext(); ) {
        NamePair pair = (NamePair) it.next();
        if (magic.toString().equals(pair.getTo())) {
          return pair.getFrom();
        }
      }
      return number.substring(0, number.lastIndexOf('.'));
    }
  }
}
