/*
 * Caches up to ten comparison controllers keyed by caller objects. getEntry builds a missing
 * controller through the loader, then either reloads it on the event thread or, when both sides
 * exist, queues a MergeTask on the comparison thread. That task's results come back through
 * process or processWithMap and are applied on the event thread. Any change in the settings'
 * enabled, visible or node values clears the cache first.
 */
package calmelio;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class DocumentCache implements ResultSink {
  private static final Logger2 LOG;
  private final Map entries = new HashMap();
  private final CompareEditorSettings configSource;
  private final ColorScheme options;
  private final NodeFactory loader;
  final ComparePanel factory;
  private boolean lastFlag;
  private boolean lastOther;
  private IdentifierMode lastValue;
  /**
   * Only the most recently queued merge job; results from any other job are dropped.
   */
  private MergeTask pending;

  public DocumentCache(CompareEditorSettings configSource, ColorScheme options, NodeFactory loader, ComparePanel factory) {
    this.configSource = configSource;
    this.options = options;
    this.loader = loader;
    this.factory = factory;
  }

  @Override
  public synchronized void process(List revisions, Condition job) {
    this.processWithMap(revisions, null, job);
  }

  @Override
  public synchronized void processWithMap(List revisions, Map map, Condition job) {
    // Jobs are compared by identity, so after clear() or a newer getEntry, no earlier job's result
    // reaches the UI.
    if (this.pending != job) {
      return;
    }
    SwingUtilities.invokeLater(new DeferredUpdate(this, this.pending, revisions, map));
  }

  public synchronized DualSideController getEntry(Object key) {
    DualSideController state;
    if (this.configChanged(this.configSource)) {
      LOG.info("Clearing entries due to changed configuration");
      this.entries.clear();
    }
    if ((state = (DualSideController) this.entries.get(key)) != null) {
      LOG.info("Found entry in cache " + key);
      return state;
    }
    FileComparison2 comparison = this.loader.create(key);
    if (comparison != null) {
      List lastRev = comparison.getLeftLines();
      List workingRev = comparison.getRightLines();
      state = new DualSideController(false, false, comparison.isLeftExists(), comparison.isRightExists(), this.options);
      state.loadContents(lastRev != null ? lastRev : Collections.emptyList(), workingRev != null ? workingRev : Collections.emptyList());
      RevisionLister lister = this.configSource.getNode().getRules(this.configSource.isSelected());
      // The last seen enabled and visible flags, just refreshed by configChanged, are passed as
      // the whitespace and end-of-line options.
      boolean isIgnoreWhitespaces = this.lastFlag;
      boolean isIgnoreEols = this.lastOther;
      CancellableAction target = new NoOpListener2();
      boolean willPostProcess = state.isLeftEnabled() && state.isRightEnabled();
      if (!willPostProcess) {
        SwingUtilities.invokeLater(new ReloadTask2(this, state));
      } else {
        this.pending = new MergeTask(this, state, isIgnoreWhitespaces, isIgnoreEols, lister, target);
        CompareThread.getInstance().enqueue(this.pending);
      }
    } else {
      state = new DualSideController(false, false, false, false, this.options);
    }
    // Evicts whichever key the HashMap iterates first, not the oldest, until fewer than ten
    // remain, so the map holds at most ten after the put.
    while (this.entries.size() >= 10) {
      this.entries.remove(this.entries.keySet().iterator().next());
    }
    LOG.info("Reloading entry " + key);
    this.entries.put(key, state);
    return state;
  }

  public synchronized void clear() {
    this.entries.clear();
    this.pending = null;
  }

  /**
   * Records the current values whenever they differ, so only the first call after a change returns
   * true.
   */
  private boolean configChanged(CompareEditorSettings configSource) {
    if (!(configSource.isEnabled() == this.lastFlag && configSource.isVisible() == this.lastOther && configSource.getNode() == this.lastValue)) {
      this.lastFlag = configSource.isEnabled();
      this.lastOther = configSource.isVisible();
      this.lastValue = configSource.getNode();
      return true;
    }
    return false;
  }

  static {
    LOG = ServiceRegistry.getLogger("sc.changereport.documentcache");
  }
}
