package calmelio;

/**
 * A base class for actions that do not change in the context.
 * 
 */
public abstract class ConstantActionBase extends TimedAction2 {

  /**
   * Subclasses need to implement this method to do their actual work.
   * 
   * @param panel the options menu the action was chosen from
   */
  protected abstract void perform(OptionsMenu panel);

  /** Creates a new action. */
  protected ConstantActionBase() {}

  @Override
  public final void run3() {
    // Runs on the options menu whose popup was shown last (the popup holding this action's item).
    perform(OptionsMenu.instance);
  }
}
