package calmelio;

class ToggleAdapter2 implements Resettable2 {
    final DialogPanel owner;

    ToggleAdapter2(DialogPanel panel) {
        owner = panel;
    }

    /**
     * Hands the reset to the event dispatch thread, so it can be called from any thread.
     */
    @Override
    public void execute() {
        EdtUtils.runOnEdt(new ResetTask(this));
    }

    @Override
    public boolean isDirty() {
        return owner.form.isDirty();
    }

    @Override
    public void setEnabled(boolean enabled) {
        owner.form.setEnabled(enabled);
    }
}
