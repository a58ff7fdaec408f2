package calmelio;

/**
 * Project > Project Manager: the list of projects, to add, open, remove and order them.
 */
public final class ProjectManagerAction extends TimedAction2 {
    private final Controller context;

    public ProjectManagerAction(Controller context) {
        // A null context fails here at construction instead of when the action runs.
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public void run3() {
        RepositoryPanel2.open(context);
    }
}
