/*
 * Action whose run3 builds a ConfirmPage from the session's user-manager settings and the
 * controller's frame, then shows it through DialogHelper.
 */
package calmelio;

/**
 * Opens the user/password manager over the frame; the result is ignored.
 */
public final class ShowDialogAction extends TimedAction2 {
    private final Controller context;

    public ShowDialogAction(Controller context) {
        // A null controller is rejected when the action is created, not when it runs.
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public void run3() {
        DialogHelper.isDialogConfirmed(
                new ConfirmPage(
                        context.getSession().getSettings().getActionSettings()
                                .getUserManagerSettings(),
                        context.getFrame()),
                context.getFrame());
    }
}
