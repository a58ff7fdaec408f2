/*
 * Keeps the currently selected directory and pushes its combined file state and summary to a
 * ProgressIndicator whenever the selection or the view mode changes. Selection and mode callbacks
 * assert the event dispatch thread, and access to the current directory is synchronized.
 */
package calmelio;

public final class SelectionManager implements SelectionListener
{
  private final MainFrame2 host;
  private final ProgressIndicator listener;
  private CvsDirectory current;

  public static SelectionListener create(MainFrame2 frame, ProgressIndicator target)
  {
    return new SelectionManager(frame, target);
  }

  private SelectionManager(MainFrame2 frame, ProgressIndicator target)
  {
    this.host = Preconditions.checkNotNull(frame);
    this.listener = Preconditions.checkNotNull(target);
  }

  @Override
  public void onModeChanged(boolean local)
  {
    EdtUtils.assertEdt();

    // Refreshes the state of the current directory before reloading or repainting the
    // tree. Then the state display is updated even when nothing is selected.
    CvsDirectory directory = getCurrent();
    if (directory != null)
    {
      directory.refreshStatus();
    }

    FileTreePanel panel = host.getSelectionHandler().getViews().getFileTree();
    if (local)
    {
      panel.reload(true);
    }
    else
    {
      panel.getTree().treeDidChange();
      panel.getTable().repaint();
    }

    notifyListener(directory);
  }

  @Override
  public void onEnabledChanged(boolean enabled)
  {
    // The indicator shows busy whenever the selection is disabled.
    listener.setBusy(!enabled);
  }

  @Override
  public void onEntrySelected(CvsDirectory root)
  {
    EdtUtils.assertEdt();

    synchronized (this)
    {
      // Re-selecting the same directory object is ignored, so no duplicate notification is sent.
      if (root == this.current)
      {
        return;
      }
      this.current = root;
    }

    notifyListener(root);
  }

  private synchronized CvsDirectory getCurrent()
  {
    return current;
  }

  private void notifyListener(CvsDirectory root)
  {
    FileState collector;
    if (root != null)
    {
      // With recursive view the state is collected from the nearest managed ancestor, otherwise
      // from the tree root. A null directory clears both the item and the summary.
      collector = StateCollector.collect
        (host.getSelectionHandler().getProject().getEvents().getViewRecursive()
         ? root.findManagedAncestor(true) : TreeUtil.findRoot(root));
    }
    else
    {
      collector = null;
    }

    listener.setItem(collector,
                                collector != null ? collector.getSummary() : null);
  }
}
