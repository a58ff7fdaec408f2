/*
 * Action base holding a required, non-null EntryPanelBuilder that subclasses reach through
 * getHandler, while the tracker goes to ActionBase.
 */
package calmelio;

abstract class BaseLocalAction extends ActionBase
{
  private final EntryPanelBuilder handler;

  public BaseLocalAction(TableSelectionTracker pd, EntryPanelBuilder jt)
  {
    super(pd);
    this.handler = Preconditions.checkNotNull(jt);
  }

  protected final EntryPanelBuilder getHandler()
  {
    return handler;
  }
}
