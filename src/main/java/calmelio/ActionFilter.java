/*
 * Context action enabled for an entry whose status passes a filter set up with setMissing,
 * setRemoved, setCopied and setIgnored, or for a selectable directory without status. Performing
 * it schedules a composite fetch for the entry into a new task sequence and hands that sequence to
 * the controller's task runner.
 */
package calmelio;

public final class ActionFilter extends ContextAction
{

  private final Controller context;
  private final ConditionFilter filter;

  public ActionFilter(Controller controller)
  {
    context = Preconditions.checkNotNull(controller);
    filter = new ConditionFilter();
    filter.setMissing();
    filter.setRemoved();
    filter.setCopied();
    filter.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry)
  {
    if(entry == null)
    {
      return false;
    }
    // A present status decides alone; directory checks apply only to entries without one.
    if(entry.hasStatus())
    {
      return filter.accepts(entry.getStatus());
    }
    if(entry.isDirectory())
    {
      return entry.isSelectable();
    } else
    {
      return false;
    }
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry)
  {
    TaskSequence tasks = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
    CompositeFetchTask.schedule(entry, context.getLabelManager(), context.getMessageSink(), false, tasks);
    context.getTaskRunner().addRunnable(tasks);
  }
}
