package calmelio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Run after each refresh of the conflict solver: lists the conflicting blocks of the merge
 * document, from top to bottom, in the conflict navigator (which "next/previous conflict" and the
 * close check use), then updates the navigator's actions.
 */
final class ConflictCollector implements Runnable {

  private final RevisionHistory conflicts;
  private final MergeTreePanel panes;

  ConflictCollector(RevisionHistory conflicts, MergeTreePanel panes) {
    this.conflicts = Preconditions.checkNotNull(conflicts);
    this.panes = Preconditions.checkNotNull(panes);
  }

  public void run() {
    // Cleared first, so each run rebuilds the list from the current document.
    conflicts.clear();
    TextBlockRoot root = panes.getRightModel().getSourceDocument().getRoot();
    Set seen = new HashSet();
    for (Iterator it = root.getLineList().iterator(); it.hasNext();) {
      ResourceNode cell = ((DirtyNode) it.next()).getEntry();
      // A conflicting block spans several lines; the seen set takes it only at its first line,
      // which keeps the top-to-bottom order.
      if (cell == null || cell.getKey() != ChangeType2.CONFLICTED || !seen.add(cell)) {
        continue;
      }
      DualSource range = RangeUtil.rangeOf(cell, root);
      // A block without a range in the root is skipped.
      if (range != null) {
        conflicts.add(range);
      }
    }
    // Called after every run, even when no conflict was found.
    conflicts.dispose();
  }
}
