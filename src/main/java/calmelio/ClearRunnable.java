/*
 * Runnable that clears the sink of the composite fetch task it was built for.
 */
package calmelio;

class ClearRunnable implements Runnable {
    final CompositeFetchTask owner;

    ClearRunnable(CompositeFetchTask compositeTask) {
        owner = compositeTask;
    }

    @Override
    public void run() {
        owner.sink.clear();
    }
}
