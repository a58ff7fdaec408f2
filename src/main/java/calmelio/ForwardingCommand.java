/*
 * Timed action whose run3 forwards to the secondary run of the binder it was constructed with.
 */
package calmelio;

class ForwardingCommand extends TimedAction2 {
    final EntryActionBinder binder;

    ForwardingCommand(EntryActionBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run3() {
        binder.runSecondary();
    }
}
