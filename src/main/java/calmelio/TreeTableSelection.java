package calmelio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Tracks the selection of a file tree table and derives the selection state from it.
 */
public final class TreeTableSelection implements
  ListSelectionListener, TreeSelectionListener, NodeHandler, ToggleListener2 {

  private static final Logger2 LOG = ServiceRegistry.getLogger("sm.ui.treetable");

  /**
   * The registered update listeners.
   */
  private final Collection listeners = new ArrayList();
  /**
   * Coalesces bursts of selection events into one scheduled refresh.
   */
  private final CoalescedRunner pendingUpdate = new CoalescedRunner(this);
  private final FileTreePanel treeTable;
  final Controller context;

  private Selection treeSelection;
  private Selection tableSelection;
  private boolean active;

  /**
   * The current root node.
   */
  private Project rootNode;

  private boolean tableWasSelected;
  private boolean treeWasSelected;

  /**
   * The currently selected node of the tree table.
   */
  CvsTreeNode selectedItem;

  /**
   * The nearest directory of the selected node whose state is editable,
   * or null if there is none.
   */
  private CvsDirectory selectedDirectory;

  /**
   * The current selected files.
   * It is null if the table has no selection.
   */
  private Entry[] selectedFiles;

  /**
   * The cached state
   */
  private FileEntry state;

  /**
   * @param file the tree table panel; not null.
   * @param stamp the controller; not null.
   */
  public TreeTableSelection(FileTreePanel file, Controller stamp) {
    Preconditions.checkNotNull(file);
    Preconditions.checkNotNull(stamp);
    this.treeTable = file;
    this.context = stamp;
    // The listener that shows the state of the selected directory is added only when that option
    // is on. It is added before any other listener.
    if (stamp.getApplicationContext().getSettings().getUiSettings().isShowProjectStateForSelectedDirectory()) {
      listeners.add(new ContextSink(this));
    }

    file.getTable().getSelectionModel().addListSelectionListener(this);
    file.getTree().addTreeSelectionListener(this);
    stamp.getRefreshHandler().onItem(this);
  }

  /**
   * Changes the activation-state.
   * @param active the new activation-state.
   */
  @Override
  public void setActive(boolean active) {
    EdtUtils.assertEdt();
    if (this.active != active) {
      this.active = active;
      // Only a real change of the active state triggers a refresh.
      refresh();
    }
    // Every deactivation recomputes the selection, even if the state was already inactive.
    if (!active) {
      updateSelection();
    }
  }

  /**
   * This implementation simply calls updateSelection.
   */
  @Override
  public void valueChanged(ListSelectionEvent e) {
    updateSelection();
  }

  /**
   * This implementation simply calls updateSelection.
   */
  @Override
  public void valueChanged(TreeSelectionEvent e) {
    updateSelection();
  }
  
  /**
   * This implementation updates the selection if the selection-state of the tree
   * or the table has changed.
   */
  @Override
  public void handle(NamedSetPair nj) {
    // Needs setSelectionModels to have been called first. Otherwise these fields are null.
    final boolean curTableSelected = tableSelection.hasSelection();
    final boolean curTreeSelected = treeSelection.hasSelection();
    // The selection is recomputed only when the tree or table flips between having and not having
    // a selection.
    if (tableWasSelected != curTableSelected || treeWasSelected != curTreeSelected) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("treeSelected: " + curTreeSelected + ", tableSelected: " + curTableSelected);
      }
      treeWasSelected = curTreeSelected;
      tableWasSelected = curTableSelected;
      updateSelection();
    }
  }
  
  /**
   * @param treeSelection not null
   * @param tableSelection not null
   */
  public void setSelectionModels(Selection treeSelection, Selection tableSelection) {
    this.treeSelection = treeSelection;
    this.tableSelection = tableSelection;
  }

  /**
   * @return the (possibly invalid) state of the model.
   */
  public FileEntry getState() {
    return state;
  }

  /**
   * @return Returns the treeTable.
   */
  public FileTreePanel getTreeTable() {
    return treeTable;
  }
  
  /**
   * Exports the fileTable view.
   */
  public Describer getView() {
    return treeTable;
  }
  
  public Controller getContext() {
    return context;
  }

  /**
   * Sets the given root node and resets the selection state.
   * @param rootNode the root node to be set.
   */
  public void setRootNode(Project rootNode) {
    if (this.rootNode == rootNode) {
      return;
    }
    this.rootNode = rootNode;
    
    tableWasSelected = false;
    // After a new root, the tree counts as selected, so the state follows the tree's selected
    // node.
    treeWasSelected = true;
    selectedItem = null;
    selectedDirectory = null;
    selectedFiles = null;
    
    // Listeners are notified at once, not through the coalesced update.
    refresh();
  }

  /**
   * @return the activation-state.
   */
  public boolean isActive() {
    return active;
  }

  /**
   * Puts the listener in the list and notifies it of the current state.
   * @param listener must not be null and must not have been registered before.
   */
  public void addListener(CrListener listener) {
    Preconditions.checkNotNull(listener);
    Preconditions.checkTrue(!this.listeners.contains(listener));
    this.listeners.add(listener);
    // A new listener is told the current state immediately.
    listener.accept(this);
  }

  /**
   * Re-calculates the state of the selection.
   */
  public void updateState() {
    this.state = createState();
  }

  /**
   * Recalculates the state and notifies all listeners.
   */
  final void refresh() {
    updateState();
    updateRowCount();
    for (Iterator it = this.listeners.iterator(); it.hasNext();) {
      CrListener listener = (CrListener) it.next();
      listener.accept(this);
    }
  }

  /**
   * Creates a new file-state as far as possible.
   * @return null if the root node or the selected item is not set,
   *   or if neither the table nor the tree is selected.
   */
  private FileEntry createState() {
    if (rootNode == null || selectedItem == null) {
      return null;
    }

    // nothing selected
    if (!(tableWasSelected || treeWasSelected)) {
      return null;
    }

    Set files;
    CvsTreeNode node;
    // A table selection wins over the tree. The state then carries the selected files and no node.
    if (tableWasSelected) {
      if (selectedFiles != null) {
        files = new HashSet(selectedFiles.length);
        files.addAll(Arrays.asList(selectedFiles));
      } else {
        files = Collections.EMPTY_SET;
      }
      node = null;
    } else {
      files = Collections.EMPTY_SET;
      node = selectedItem;
    }

    return new FileEntry(rootNode, tableWasSelected, selectedItem, node, selectedDirectory,
        files, this, context);
  }

  /**
   * Updates the row-count.
   */
  private void updateRowCount() {
    final IntCallback hp = context.getProgressCallback();
    // Reports the number of selected table rows, or 0 when the tree has focus or no rows are
    // selected.
    if (tableWasSelected && selectedFiles != null) {
      hp.onProgress(selectedFiles.length);
    } else {
      hp.onProgress(0);
    }
  }

  /**
   * Schedules a refresh.
   */
  private void scheduleUpdate() {
    pendingUpdate.schedule();
  }

  private void updateSelection() {
    // All fields are read from the live widgets, and the refresh is deferred.
    final Collection collection = TableSelections.selectedObjects(treeTable.getTable());
    this.selectedItem = treeTable.getSelectedNode();
    this.selectedDirectory = findEditableRevision(treeTable.getSelectedNode());
    this.selectedFiles = 
      collection.size() > 0 ? 
        (Entry[]) collection.toArray(new Entry[collection.size()]) : null;
    scheduleUpdate();
  }

  /**
   * @param node the node for which the directory is wanted.
   * @return the first directory, starting at the node's directory and walking up
   *   the parents, whose state is editable; null if there is none or if
   *   <code>node</code> is null.
   */
  private static CvsDirectory findEditableRevision(CvsTreeNode node) {
    if (node == null) {
      return null;
    }
    CvsDirectory candidate = node.getClassicCvsDirectory();
    // Walks up the parents, so a read-only directory yields its nearest editable ancestor.
    while (candidate != null) {
      if (candidate.getState().isManaged()) {
        return candidate;
      }
      candidate = candidate.getParent();
    }
    return null;
  }
}
