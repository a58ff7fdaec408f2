/*
 * Delivers a finished diff to its listener, but only while the owner's current request is still
 * the expected one; a stale run changes nothing.
 */
package calmelio;

class OwnerCompletion implements Runnable {
    final ResultListener listener;
    final DiffOwner owner;

    OwnerCompletion(DiffOwner diffOwner, ResultListener handler) {
        this.owner = diffOwner;
        this.listener = handler;
    }

    @Override
    public void run() {
        if (owner.currentRequest != owner.expectedRequest) {
            return;
        }

        if (listener != null && owner.pendingResult != null) {
            DiffResult result = owner.pendingResult;
            // Results are always built at half scale.
            double scale = 0.5D;
            DiffOptions options = (DiffOptions) listener.getOptions();
            DiffResult built = DiffResultBuilder.buildResult(result, options,
                    scale);
            listener.accept(built);

            // The cache is invalidated only when no further task is pending.
            if (owner.getPendingTask() == null) {
                owner.cache.invalidate();
            }
        }
        // Both pending fields are cleared even when there was no listener or result.
        owner.pendingListener = null;
        owner.pendingResult = null;
    }
}
