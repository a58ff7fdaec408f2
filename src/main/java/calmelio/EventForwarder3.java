package calmelio;

/**
 * Forwards listener registrations to the main frame.
 */
 class EventForwarder3 implements ListenerRegistry {
    final MainFrame2 owner;

    /**
     * @param owner the main frame. Must not be {@code null}. */
    EventForwarder3(MainFrame2 owner) {
        this.owner = owner;
    }

    /**
     * Wraps the action into a task and adds it.
     */
    @Override
    public void addListener(Action3 al) {
        addListener(wrap(al));
    }

    @Override
    public void addListener(Task listener) {
        // Adds go to the tree controller, whereas removals go to the refresh handler.
        owner.treeController.addRunnable(listener);
    }

    /**
     * Wraps the action into a task and removes it.
     */
    @Override
    public void removeListener(Action3 listener) {
        removeListener(wrap(listener));
    }

    @Override
    public void removeListener(Task listener) {
        owner.refreshHandler.schedule(listener, false);
    }

    /**
     * Like {@link #removeListener(Task)}, but passes {@code true} to the refresh handler.
     * @param listener The listener to remove. Must not be {@code null}.
     */
    @Override
    public void removeChild(Task listener) {
        // Same as removeListener(Task) except for the flag passed to the refresh handler.
        owner.refreshHandler.schedule(listener, true);
    }

    private Task wrap(Action3 al) {
        // The task provider and the dialog parent are read from the frame on each call.
        return TaskSequence.create(al, owner.session.getUpdateListener(), owner.getPresenter());
    }
}
