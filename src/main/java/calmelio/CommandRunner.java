package calmelio;

/**
 * The extra commands of the project window's tools menu: {@link Logs} lets it add their items
 * after the built-in ones, and {@link ActionRegistry2} lets it bind their actions last, once every
 * built-in action is in the action map. The extra commands are the password and key tools and the
 * sticky, repository and unpin commands, which ActionRegistry2 binds with the file commands but no
 * other menu lists.
 */
public final class CommandRunner {

  private final boolean registered;
  private final Executor timer;

  public CommandRunner(boolean registered, Executor timer) {
    this.registered = registered;
    // A null timer fails at construction.
    this.timer = Checks.checkNotNull(timer);
  }

  /**
   * Adds the items of the extra commands to the tools menu.
   */
  public void populate(MenuDefinition menu) {
    Checks.checkNotNull(menu);
    // Separators split three groups: editors and release, the password and key tools, then
    // revision and repository commands.
    menu.addSeparator();
    menu.addAction(CommandIds.REFRESH_EDITORS);
    menu.addAction(CommandIds.RELEASE);
    menu.addSeparator();
    menu.addAction(CommandIds.USER_PASSWORD_MANAGER);
    menu.addAction(CommandIds.SSH_KEY_GENERATOR);
    menu.addAction(CommandIds.CHANGE_MASTER_PASSWORD);
    menu.addSeparator();
    menu.addAction(CommandIds.UNPIN_REVISION);
    menu.addAction(CommandIds.CHANGE_STICKY_TAG);
    menu.addAction(CommandIds.CHANGE_USED_REPOSITORY);
  }

  /**
   * Binds the actions of the extra commands in a window's action map; ActionRegistry2 has already
   * bound those of the password and key tools.
   */
  public void register(MenuContext actions, MainFrame2 frame, TreeTableSelection listeners) {
    // Only a null action map is rejected; frame and listeners may be null.
    Checks.checkNotNull(actions);
  }
}
