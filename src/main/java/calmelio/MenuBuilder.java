package calmelio;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Builds a menu (or, through its popup menu, a context menu) from actions and separators. A
 * separator is only placed between two items, never first, last or twice in a row.
 */
public final class MenuBuilder {
    private final JMenu menu;
    private final boolean hideDisabled;
    private boolean separatorPending;

    /**
     * @param hideDisabled whether actions that are disabled when added are left out
     */
    public MenuBuilder(String name, boolean hideDisabled) {
        this.menu = new JMenu(name);
        this.hideDisabled = hideDisabled;
    }

    public JMenuItem add(Action action) {
        Preconditions.checkNotNull(action);
        // The enabled state is checked only now. An action that becomes enabled later stays
        // missing, and the caller gets null for it.
        if (hideDisabled && !action.isEnabled()) {
            return null;
        }
        // The pending separator is written only when a real item follows, so a trailing separator
        // never appears.
        if (separatorPending) {
            menu.addSeparator();
            separatorPending = false;
        }
        // Actions of type TimedAction2 get their item from ButtonFactory. Any other action gets a
        // plain JMenuItem.
        JMenuItem item = action instanceof TimedAction2
                ? ButtonFactory.createMenuItem((TimedAction2) action)
                : new JMenuItem(action);
        menu.add(item);
        return item;
    }

    public JMenuItem addAction(Action action) {
        return add(action);
    }

    public void addSeparator() {
        // On an empty menu this clears the flag, so there is no leading separator. Repeated calls
        // set one flag, so there is never a double separator.
        separatorPending = !isEmpty();
    }

    public void separator() {
        addSeparator();
    }

    /** Ends the current section; the next item starts after a separator. */
    public void close() {
        addSeparator();
    }

    public boolean isEmpty() {
        return menu.getMenuComponentCount() == 0;
    }

    /**
     * All the build methods return the same live menu. Items added afterwards still appear in it.
     */
    public JMenu build() {
        return menu;
    }

    public JMenu buildMenu() {
        return menu;
    }

    public JMenu createMenu() {
        return menu;
    }

    public JMenu getMenu() {
        return menu;
    }

    public JMenu getRoot() {
        return menu;
    }

    public JMenu getHost() {
        return menu;
    }
}
