package calmelio;

public class ToggleGate implements Job
{
  public ToggleGate()
  {
    this(true);
  }

  public ToggleGate(boolean ctorSelected)
  {
    allowedAtConstruction = ctorSelected;
  }

  @Override
  public synchronized boolean isCancelled()
  {
    return active;
  }

  // ignored unless enabled at construction

  @Override
  public synchronized void setCancelled(boolean selected)
  {
    if(!allowedAtConstruction)
    {
      return;
    }

    // This only records the choice; isCancelled stays unchanged until activate is called.
    pending = selected;
  }

  // turns a pending selection into an active one

  public synchronized void activate()
  {
    // Without a pending selection this does nothing; otherwise the pending flag is used up.
    if(!pending)
    {
      return;
    }

    active = true;
    pending = false;
  }

  public synchronized void deactivate()
  {
    pending = false;
    active = false;
  }

  private final boolean allowedAtConstruction;
  private boolean pending;
  private boolean active;
}
