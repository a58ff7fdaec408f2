/*
 * Context action that runs an external selection tool on the selected items of the active file. It
 * is enabled when the tool accepts the current selection count and single-selection state. When
 * performed, it gathers the selected values, sorting them with PathComparator3 when there are
 * several, and queues a ListSaveCallback on the host's task runner.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SelectionAction2 extends ContextAction
{
  static final Logger2 logger = ServiceRegistry.getLogger("sm.actions.tool");
  final ToolArgumentBuilder tool;
  final Controller host;

  /**
   * Construct a new action from the given tool-definition.
   *
   * @param tool External selection tool.
   * @param host Owner of the action (view).
   */
  public SelectionAction2(ToolArgumentBuilder tool, Controller host)
  {
    Preconditions.checkNotNull(tool);
    Preconditions.checkNotNull(host);
    this.tool = tool;
    this.host = host;
    setName(tool.getName());
    setDescription("");
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection container, FileEntry entry)
  {
    if (entry == null)
    {
      return false;
    }
    int selCount = entry.getSelectedItems().size();
    // True only for a single selection with a non-null selected item.
    boolean isRevisionSelected = entry.isSingleSelection() && entry.getSelectedItem() != null;
    return tool.isApplicable(selCount, isRevisionSelected);
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry activeFile)
  {
    List values = new ArrayList();
    if (activeFile.isMultipleSelection())
    {
      values.addAll(activeFile.getSelectedItems());
      Collections.sort(values, new PathComparator3(this));
    }
    else if (activeFile.isSingleSelection())
    {
      values.add(activeFile.getSelectedItem());
    }
    else
    {
      // If there is neither a multiple nor a single selection, nothing is queued.
      return;
    }

    host.getTaskRunner().addRunnable(new ListSaveCallback(this, values));
  }

}
