package calmelio;

/**
 * Despite its name, this action opens a new window.
 */
public final class RefreshAction extends TimedAction2 {
    private final ApplicationContext applicationContext;

    /**
     * Shared with other callers that open a new window without the action.
     */
    public static void refresh(ApplicationContext context) {
        context.getSubscriber().openNewWindow();
    }

    public static TimedAction2 create(ApplicationContext context) {
        RefreshAction action = new RefreshAction(context);
        action.setName(NewWindowText.getNewWindowTitle());
        action.setDescription(NewWindowText.getNewWindowDescription());
        return action;
    }

    public RefreshAction(ApplicationContext context) {
        applicationContext = (ApplicationContext) Checks.checkNotNull(context);
    }

    @Override
    public void run3() {
        refresh(applicationContext);
    }

}
