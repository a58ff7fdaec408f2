/*
 * Toggle action that copies its checked state into the owner's autoScroll flag each time it runs.
 */
package calmelio;

class RefreshAction2 extends TimedAction2 {
    final ActionContext owner;

    RefreshAction2(ActionContext actionContext) {
        owner = actionContext;
    }

    @Override
    public void run3() {
        owner.autoScroll = isChecked();
    }
}
