/*
 * Action whose run asks the context's subscriber to refresh; create gives it its display name and
 * description.
 */
package calmelio;

/**
 * Opens a new window.
 */
public final class NewWindowAction extends TimedAction2 {
    private final ApplicationContext applicationContext;

    /**
     * Static, so it can be used without an action instance; run3 delegates here.
     */
    public static void refresh(ApplicationContext context) {
        context.getSubscriber().refresh();
    }

    public static TimedAction2 create(ApplicationContext context) {
        NewWindowAction action = new NewWindowAction(context);
        action.setName(NewWindowText.getNewWindowTitle());
        action.setDescription(NewWindowText.getNewWindowDescription());
        return action;
    }

    public NewWindowAction(ApplicationContext context) {
        // A null context fails here rather than on the first run.
        applicationContext = Checks.checkNotNull(context);
    }

    @Override
    public void run3() {
        refresh(applicationContext);
    }

}
