package calmelio;

/**
 * Task that runs an operation twice, once collecting output sets and once
 * collecting a set, and then hands both results to a snapshot task on the
 * event dispatch thread.
 */
final class DualPassExecutor implements Task {
    private final JobContext operation;

    final ModulePickerPanel progressListener;

    private final ComponentFactory3 lockProvider;

    private final SelectionHandler5 errorSink;

    /**
     * @param operation the job to execute. Must not be <code>null</code>.
     * @param lockProvider creates the execution context. Must not be <code>null</code>.
     * @param progressListener must not be <code>null</code>
     * @param errorSink must not be <code>null</code>
     */
    public DualPassExecutor(JobContext operation, ComponentFactory3 lockProvider, ModulePickerPanel progressListener, SelectionHandler5 errorSink) {
        this.operation = Preconditions.checkNotNull(operation);
        this.lockProvider = Preconditions.checkNotNull(lockProvider);
        this.progressListener = Preconditions.checkNotNull(progressListener);
        this.errorSink = Preconditions.checkNotNull(errorSink);
    }

    /**
     * Executes both passes.
     */
    @Override
    public void run2(DoubleHandler context, Job work) throws CancelException {
        ExecutionContext listeners = lockProvider.create(errorSink);

        try {
            runPasses(context, work, listeners);
        } finally {
            // The execution context is always finished, also when a pass throws.
            listeners.execute();
        }
    }

    /**
     * @param context progress for both passes; each pass gets one half
     * @param work the job
     * @param listeners the execution context
     * @throws CancelException if neither pass succeeded
     */
    private void runPasses(DoubleHandler context, Job work, ExecutionContext listeners) throws CancelException {
        OutputSets outputSets = new OutputSets();
        SetCollectingOperation collector = new SetCollectingOperation();

        // The passes run one after another on the same job; the first reports over 0-50% of the
        // progress, the second over 50-100%.
        boolean firstPass = operation.execute(outputSets, ProgressSubRange.subRange(context, 0.0, 0.5), work, listeners);
        boolean secondPass = operation.execute(collector, ProgressSubRange.subRange(context, 0.5, 1.0), work, listeners);

        // Fails only when both passes fail; if one succeeds, the snapshot still runs with whatever
        // the other collected.
        if (!(firstPass || secondPass)) {
            throw new CancelException();
        }

        // The snapshot task runs later on the event dispatch thread, not within this call.
        EdtUtils.runOnEdt(new SnapshotTask(this, collector, outputSets));
    }
}
