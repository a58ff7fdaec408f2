package calmelio;

/**
 * A menu visitor that walks into submenus: each menu goes to handleEvent, which visits its items,
 * and each action id to flushLine.
 */
public abstract class VisitableNode extends AbstractCommandHandler {

    /**
     * Empty by default; subclasses override it to act on each action id.
     */
    public void flushLine(StringValue value) {
    }

    public void handleEvent(MenuDefinition menu) {
        // Visiting the items with this same visitor is what makes the walk go into submenus.
        menu.visitItems(this);
    }

    @Override
    protected void onEvent(StringValue value) {
        flushLine(value);
    }

    @Override
    protected void onUpdate(MenuDefinition menu) {
        handleEvent(menu);
    }
}
