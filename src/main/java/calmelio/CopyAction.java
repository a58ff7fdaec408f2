/*
 * Action whose run3 calls copy on the owner's text area.
 */
package calmelio;

class CopyAction extends TimedAction2 {
    final ActionContext owner;

    CopyAction(ActionContext actionContext) {
        owner = actionContext;
    }

    @Override
    public void run3() {
        owner.textArea.copy();
    }
}
