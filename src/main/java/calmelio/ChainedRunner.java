/*
 * Runs a non-empty sequence of checkout commands through one executor while a progress listener
 * and a checkout monitor are registered on the executor's listener set. If every step succeeds and
 * the monitor recorded a checked-out path, the project's root path is set to that path resolved
 * against the executor's working directory, and a ClearUpdateRunnable is queued on the event
 * dispatch thread.
 */
package calmelio;

import java.io.File;

/**
 * Executes a (possibly chained) command.
 */
final class ChainedRunner implements Action3 {
    final Project target;
    final ProjectContext context;

    private final CheckoutCommand[] steps;
    private final CvsCommand executor;

    public ChainedRunner(CheckoutCommand[] steps, CvsCommand executor, Project target, ProjectContext fileModel) {
        Checks.ensure(steps != null && steps.length > 0);
        Checks.checkNotNull(executor);
        Checks.checkNotNull(target);

        this.steps = steps;
        this.executor = executor;
        this.target = target;
        this.context = fileModel;
    }

    @Override
    public boolean test(DoubleHandler event, Job listener, ExecutionContext executionContext) throws CancelException {
        UpdateProgressListener progressListener = new UpdateProgressListener(context.getMessageSink(), event);
        CheckoutMonitor checkoutMonitor = new CheckoutMonitor(event);

        ListenerRegistry3 registry = executor.getListenerSet();
        registry.addListener(progressListener);
        registry.addListener(checkoutMonitor);
        try {
            for (int i = 0; i < steps.length; i++) {
                CheckoutCommand step = steps[i];
                // Each step reports into its own sub-range of the progress handler, chosen from
                // its index and the step count.
                DoubleHandler stepTarget = ProgressSubRange.subRange(event, i, steps.length);
                // A failed step ends the run at once with false, so later steps don't run and the
                // root path stays unchanged.
                if (!executor.execute(step, stepTarget, listener, executionContext)) {
                    return false;
                }
            }
        } finally {
            registry.removeListener(checkoutMonitor);
            registry.removeListener(progressListener);
        }

        Path checkedOut = checkoutMonitor.getLatest();
        if (checkedOut != null) {
            // The checked-out path is relative, so it is joined to the working directory and made
            // absolute before being stored.
            File newPath = new File(executor.getWorkingDir(), checkedOut.getRelativePath());
            target.setRootPath(newPath.getAbsolutePath());

            EdtUtils.runLaterOnEdt(new ClearUpdateRunnable(this));
        }

        return true;
    }
}
