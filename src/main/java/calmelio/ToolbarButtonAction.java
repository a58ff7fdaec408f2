package calmelio;

/**
 * A text field whose button runs an action of its own, such as showing a menu.
 */
public abstract class ToolbarButtonAction extends PathTextField {

    protected ToolbarButtonAction(String label) {
        super(label);
    }

    protected abstract void performAction();

    /**
     * This is final, so a commit always means performAction and subclasses cannot turn it into
     * anything else.
     */
    @Override
    protected final void commitSelection() {
        performAction();
    }
}
