package calmelio;

/**
 * The extra commands of the project window's tools menu: {@link Logs} lets it add their items
 * after the built-in ones, and {@link ActionRegistry2} lets it bind their actions last, once every
 * built-in action is in the action map. The first commit defines no such command, so both steps
 * leave the menu and the action map as they are.
 */
public final class CommandRunner {

  private final boolean registered;
  private final Executor timer;

  public CommandRunner(boolean registered, Executor timer) {
    this.registered = registered;
    this.timer = (Executor) Checks.checkNotNull(timer);
  }

  /**
   * Adds the items of the extra commands to the tools menu.
   */
  public void populate(MenuDefinition menu) {
    Checks.checkNotNull(menu);
  }

  /**
   * Binds the actions of the extra commands in a window's action map.
   */
  public void register(MenuContext actions, MainFrame2 frame, TreeTableSelection listeners) {
    Checks.checkNotNull(actions);
  }
}
