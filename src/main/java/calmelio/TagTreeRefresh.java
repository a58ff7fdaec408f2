package calmelio;

/**
 * Hands the tag tree built again by a refresh to the tag browser panel.
 */
final class TagTreeRefresh implements ResultListener3 {
    private final DeferredAction owner;

    TagTreeRefresh(DeferredAction owner) {
        this.owner = owner;
    }

    @Override
    public void handle(RevisionNode2 tree) {
        // Runs on every refresh; the tree is passed on as delivered.
        owner.context.addFilter(tree);
    }
}
