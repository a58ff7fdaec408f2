package calmelio;

/**
 * Updates a registered action when its ListenerSupport changes: an action that checks the
 * selection itself is asked to, any other one is enabled while the support is.
 */
final class TimedActionCallback implements Callback {

  private final ListenerSupport owner;
  private final TimedAction2 action;

  TimedActionCallback(ListenerSupport owner, TimedAction2 action) {
    this.owner = owner;
    this.action = action;
  }

  @Override
  public void invoke() {
    // An action that is also a Callback sets its own enabled state, and the support's validity is
    // not applied to it.
    if (action instanceof Callback)
      ((Callback) action).invoke();
    else
      action.setEnabled(owner.isValid());
  }
}
