/*
 * Timed action whose run3 forwards to the primary run of the binder it was constructed with.
 */
package calmelio;

class ForwardingTask2 extends TimedAction2 {
    final EntryActionBinder binder;

    ForwardingTask2(EntryActionBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run3() {
        binder.runPrimary();
    }
}
