package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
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
  /**
   * Cleared at the start of each test and filled by collect with the accepted transactions.
   */
  private final List transactions = new ArrayList();
  /**
   * Set by matchesDates or matchesTags before the viewer is opened.
   */
  private String title;

  AbstractRevisionFilter(FileFilter2 files, TreeBuilder2 viewOptions, Describer prefs, Controller context,
      ListenerRegistry displayOptions) {
    this.files = Preconditions.checkNotNull(files);
    // viewOptions, prefs and displayOptions may be null; only files and context are checked.
    this.viewOptions = viewOptions;
    this.prefs = prefs;
    this.context = Preconditions.checkNotNull(context);
    this.displayOptions = displayOptions;
  }

  public abstract boolean matches(DoubleHandler progress, Job job, ExecutionContext ctx) throws CancelException;

  @Override
  public boolean test(DoubleHandler progress, Job job, ExecutionContext ctx) throws CancelException {
    // Cleared first so a run never shows transactions from the previous one.
    transactions.clear();
    // A failed search opens nothing; a successful one opens the viewer even with no transactions.
    if (!matches(progress, job, ctx)) {
      return false;
    }
    // TreeSets sort the authors and branches and drop duplicates.
    Set authors = new TreeSet();
    Set branches = new TreeSet();
    for (Iterator it = transactions.iterator(); it.hasNext(); ) {
      FileMatcher2 transaction = (FileMatcher2) it.next();
      authors.add(transaction.getAuthor());
      branches.addAll(transaction.getTags());
    }
    WindowSettings2 windowSettings = context.getApplicationContext().getSettings().getWindowBounds();
    // The viewer gets copies, so a later test that clears transactions does not change what it
    // shows.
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
      // The first root that fails ends the refresh; the remaining roots are not refreshed.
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
    // With no end date the title gets none either.
    title = Strings.getTransactionsRangeTitle(format.format(from), to != null ? format.format(to) : null);
    return collect(roots, from, to, progress);
  }

  /**
   * Turns the tags into dates, the newest commit time of a revision each tag names, and collects
   * the revisions between them; without fromTag anywhere the range starts at the first commit, and
   * a toTag that names no revision leaves it empty.
   */
  protected boolean matchesTags(List roots, String fromTag, String toTag, DoubleHandler progress) {
    title = Strings.getTransactionsRangeTitle(fromTag, toTag);
    ModificationTimeTracker tagTimes = new ModificationTimeTracker(fromTag, toTag);
    // The tag pass takes the first half of the progress and the collection the second.
    ProgressIterator it = new ProgressIterator(ItemExecutor.collectFor(roots, context), ProgressSubRange.subRange(progress, 0.0, 0.5));
    while (it.hasNext()) {
      if (!((ItemExecutor) it.next()).executeFor(tagTimes, it, context.getSelectionContext())) {
        return false;
      }
    }
    Date from = tagTimes.getPrimaryDate();
    Date to = tagTimes.getSecondaryDate();
    // A toTag that names no revision still counts as success, so the viewer opens with no
    // transactions.
    if (toTag != null && to == null) {
      return true;
    }
    // Without a from date the range starts at new Date(0), so every revision up to to is included.
    return collect(roots, from != null ? from : new Date(0), to, ProgressSubRange.subRange(progress, 0.5, 1.0));
  }

  /**
   * Runs a RevisionSearchHandler on the cache of each root and merges the transactions of all roots
   * that have the same time, author and message.
   */
  private boolean collect(List roots, Date from, Date to, DoubleHandler progress) {
    // Shared by all roots, so one transaction may span several roots.
    List merged = new ArrayList();
    ProgressIterator it = new ProgressIterator(ItemExecutor.collectFor(roots, context), progress);
    while (it.hasNext()) {
      ItemExecutor executor = (ItemExecutor) it.next();
      RevisionSearchHandler search = new RevisionSearchHandler(from, to, executor.source, executor.item);
      // A failing root ends the search before any transaction is accepted, so transactions stays
      // empty.
      if (!executor.executeFor(search, it, context.getSelectionContext())) {
        return false;
      }
      for (Iterator i = search.getTransactions().iterator(); i.hasNext(); ) {
        add(merged, (ChangeSet) i.next());
      }
    }
    for (Iterator i = merged.iterator(); i.hasNext(); ) {
      FileMatcher2 transaction = (FileMatcher2) i.next();
      // The file filter is applied after merging, so it sees the files of all roots in a
      // transaction.
      if (files.accept(transaction)) {
        transactions.add(transaction);
      }
    }
    return true;
  }

  private static void add(List merged, ChangeSet change) {
    // The change joins the first transaction that accepts it, else it starts a new one; each
    // change is compared with all transactions so far.
    for (Iterator it = merged.iterator(); it.hasNext(); ) {
      if (((FileMatcher2) it.next()).tryMerge(change, MERGE_TOLERANCE)) {
        return;
      }
    }
    merged.add(new FileMatcher2(change));
  }
}
