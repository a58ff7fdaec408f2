/*
 * Schedules a task on a TreeEventSink that, when run, hands an EntrySource to a ResultCallback
 * while a refreshing message is shown. The static helpers build that source from a selection: for
 * entries, their directories plus parent directories up to the first one in NORMAL, MODULE or ROOT
 * state; for a file group without files, its directory, climbed past REMOVE_ONLY or MISSING
 * parents. Every task is added with a life of 10 and keepSelection true, since only schedule calls
 * the private constructor.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DiffTaskRunner implements Task {
  private final EntrySource diffSource;
  private final ResultCallback taskRunner;

  public static void scheduleFor(final Collection revisions, final ResultCallback postAction, final TaskSequence scheduler) {
    // The common ancestor is computed from the revisions, so an empty collection fails here.
    Preconditions.checkTrue(revisions.size() > 0);
    // The common node is cast to a directory, so for these revisions it must be one.
    final CvsDirectory ancestor = (CvsDirectory)TreeUtils.findCommonNode(revisions);
    scheduleFor(ancestor, revisions, postAction, scheduler);
  }

  public static void scheduleFor(final CvsDirectory ancestor, final Collection revisions, final ResultCallback postAction, final TreeEventSink scheduler) {
    final EntrySource src = sourceFor(ancestor, revisions);
    schedule(src, postAction, scheduler);
  }

  public static void scheduleIterable(final Iterable selection, final ResultCallback taskRunner, final TreeEventSink scheduler) {
    final EntrySource src = sourceOf(selection);
    schedule(src, taskRunner, scheduler);
  }

  public static void schedule(final EntrySource src, final ResultCallback postAction, final TreeEventSink scheduler) {
    scheduler.add(new DiffTaskRunner(src, postAction), 10, true);
  }

  public static EntrySource sourceFor(final CvsDirectory ancestor, final Collection revisions) {
    // With no revisions the ancestor alone is the source; otherwise the ancestor is not used and
    // only the revisions' directories and their parents make up the source.
    if (revisions.isEmpty()) return ItemSet.fromItem(ancestor);
    final HashSet hierarchy = new HashSet();
    collectRevisions(revisions, hierarchy);
    return ItemSet.fromItemsFlat(hierarchy);
  }

  private DiffTaskRunner(EntrySource src, ResultCallback postAction) {
    Preconditions.checkNotNull(src);
    Preconditions.checkNotNull(postAction);
    diffSource = src;
    taskRunner = postAction;
  }

  @Override
  public void run2(final DoubleHandler infoAccess, final Job lifecycle) {
    // The message is cleared in finally, so it does not stay shown when the callback throws.
    infoAccess.setMessage(CloseMessages.getRefreshingText());
    try {
      taskRunner.onCompleted(true, diffSource, infoAccess, lifecycle);
    } finally {
      infoAccess.setMessage(null);
    }
  }

  private static EntrySource sourceOf(final Iterable selection) {
    Set topmost = new HashSet();
    final HashSet revisions = new HashSet();
    for (Iterator it = selection.iterator(); it.hasNext(); ) {
      final FileGroup group = (FileGroup)it.next();
      final List files = group.getFiles();
      // A group with no files stands for its whole directory.
      if (files.isEmpty()) {
        topmost.add(topmostDirectory(group.getDirectory()));
      } else {
        collectRevisions(files, revisions);
      }
    }
    // Any group without files switches the result to the topmost directories only: groups A (no
    // files, directory d) and B (files in e) give fromItems({d}), and e is dropped.
    return topmost.isEmpty() ? ItemSet.fromItemsFlat(revisions) : ItemSet.fromItems(topmost);
  }

  private static CvsDirectory topmostDirectory(final CvsDirectory directory) {
    final State state = directory.getState();
    // Climbs while the directory is REMOVE_ONLY or MISSING and has a parent; a directory without a
    // parent is returned even in those states.
    if (state == State.REMOVE_ONLY || state == State.MISSING) {
      final CvsDirectory parent = directory.getParent();
      if (parent != null) {
        return topmostDirectory(parent);
      }
    }
    return directory;
  }

  private static void collectRevisions(final Collection revisions, final Collection result) {
    for (Iterator it = revisions.iterator(); it.hasNext(); ) {
      final Entry rev = (Entry)it.next();
      collectParents(rev.getDirectory(), result);
    }
  }

  private static void collectParents(final CvsDirectory dir, final Collection result) {
    if (dir == null) return;
    // The stopping directory is added too: a file in x/y, where y is in some other state and x is
    // NORMAL, yields {y, x}.
    result.add(dir);
    final State state = dir.getState();
    if (state == State.NORMAL || state == State.MODULE || state == State.ROOT) return;
    collectParents(dir.getParent(), result);
  }


}
