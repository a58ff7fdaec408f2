package calmelio;

/**
 * Action state that is always disabled, hidden, unselected and bound to ActionNode.NONE.
 */
final class DisabledSettings implements ActionState
{

  @Override
  public boolean isEnabled()
  {
    return false;
  }

  @Override
  public boolean isVisible()
  {
    return false;
  }

  @Override
  public ActionNode getNode()
  {
    return ActionNode.NONE;
  }

  @Override
  public boolean isSelected()
  {
    return false;
  }
}
