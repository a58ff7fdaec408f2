/*
 * Base action whose enabled state follows a fixed target. Each invoke call recomputes two flags:
 * usable from checkTarget, and enabled from the target's validity plus the subclass's
 * isExecutable. Running calls doExecute with the same target.
 */
package calmelio;

public abstract class EnabledOnSelectionAction
extends TimedAction2
implements Callback {
    private final Validatable2 target;
    private boolean usable;

    protected abstract boolean isExecutable(Validatable2 target);

    protected abstract void doExecute(Validatable2 target);

    protected EnabledOnSelectionAction(Validatable2 target) {
        this.target = Preconditions.checkNotNull(target);
        // Starts disabled until invoke first evaluates the target.
        this.setEnabled(false);
    }

    @Override
    public void invoke() {
        EdtUtils.assertEdt();
        // usable feeds isEnabledByDefault; enabled additionally needs isValid and isExecutable.
        this.usable = this.target != null && this.checkTarget(this.target);
        this.setEnabled(this.target != null && this.target.isValid() && this.isExecutable(this.target));
    }

    @Override
    public void run3() {
        this.doExecute(this.target);
    }

    @Override
    public final boolean isEnabledByDefault() {
        return this.usable;
    }

    /**
     * Default hook that accepts every target; subclasses can narrow usable.
     */
    protected boolean checkTarget(Validatable2 target) {
        return true;
    }
}
