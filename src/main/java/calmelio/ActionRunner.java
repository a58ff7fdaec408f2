/*
 * Visitor that, on visiting a ViewPanel2, copies the check box's checked state into the action and
 * then runs the action.
 */
package calmelio;

class ActionRunner implements Visitor {

    final TimedAction2 action;

    final CheckBoxField source;

    ActionRunner(CheckBoxField source, TimedAction2 action) {
        this.source = source;
        this.action = action;
    }

    @Override
    public void visit(ViewPanel2 object) {
        action.setChecked(source.isChecked());
        action.run3();
    }
}
