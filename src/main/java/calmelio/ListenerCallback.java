package calmelio;

/**
 * Keeps a built tag tree in the launcher's session holder, so later runs hand it out at once, and
 * passes it on to the waiting listener.
 */
final class ListenerCallback implements ResultListener3 {
    private final TaskLauncher owner;
    private final ResultListener3 listener;

    ListenerCallback(TaskLauncher owner, ResultListener3 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handle(RevisionNode2 result) {
        // Stored before the listener runs, so the holder already has the tree while the listener
        // handles it.
        owner.sessionProvider.setTarget(result);
        listener.handle(result);
    }
}
