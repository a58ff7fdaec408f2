package calmelio;

/**
 * A base class for actions that do not change in the context.
 * 
 */
public abstract class ConstantActionBase extends TimedAction2 {

  /**
   * Subclasses need to implement this method to do their actual work.
   * 
   * @param type the action type
   */
  protected abstract void perform(ActionCode type);

  /** Creates a new action. */
  protected ConstantActionBase() {}

  @Override
  public final void run3() {
    // Always runs with ActionCode.DEFAULT, whatever context the action is triggered from.
    perform(ActionCode.DEFAULT);
  }
}
