package calmelio;

/**
 * Passes the stored work item to the dispatcher's handler when run.
 */
class DispatchTask2 implements Runnable {
    final WorkItem item;
    final Dispatcher target;

    DispatchTask2(Dispatcher dispatcher, WorkItem workItem) {
        target = dispatcher;
        item = workItem;
    }

    @Override
    public void run() {
        target.handler.handle(item);
    }
}
