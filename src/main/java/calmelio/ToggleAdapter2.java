package calmelio;

class ToggleAdapter2 implements Resettable2 {
    final DialogPanel owner;

    ToggleAdapter2(DialogPanel panel) {
        owner = panel;
    }

    /**
     * Closes the page on the event dispatch thread, so it can be called from any thread.
     */
    @Override
    public void execute() {
        EdtUtils.runOnEdt(new ClosePageTask(owner));
    }

    @Override
    public boolean isCancelled() {
        return owner.form.isCancelled();
    }

    @Override
    public void setCancelled(boolean cancelled) {
        owner.form.setCancelled(cancelled);
    }
}
