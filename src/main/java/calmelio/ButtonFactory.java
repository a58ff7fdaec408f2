package calmelio;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Static front end to a single component factory, created on first use.
 */
public final class ButtonFactory {

    static private ActionComponentCreator instance;

    /**
     * Creates the instance if not yet created, returns it.
     *
     * @return  instance
     */
    private static ActionComponentCreator getInstance() {
        // Lazy creation without synchronization; intended for single-threaded use.
        if (instance == null) instance = new ActionComponentFactory();
        return instance;
    }

    /**
     * Creates a <code>JButton</code> featuring the supplied <code>ActionItem</code>
     * and returns it.
     *
     * @param   action          <code>ActionItem</code> that the <code>JButton</code>is based on
     *
     * @return  <code>JButton</code> featuring the supplied <code>ActionItem</code>
     */
    public static JButton createButton(TimedAction2 action) {
        return getInstance().createButton(action);
    }

    public static AbstractButton createToggle(TimedAction2 action,
            boolean isSelectable, boolean isGroup) {
        return getInstance().createToolBarButton(action, isSelectable, isGroup);
    }

    /**
     * Creates an <code>AbstractButton</code> featuring the supplied <code>ActionItem</code>
     * and returns it.
     *
     * @param   action          <code>ActionItem</code> that the <code>AbstractButton</code>is based on
     *
     * @return  <code>AbstractButton</code> featuring the supplied <code>ActionItem</code>
     */
    public static AbstractButton createCheckBox(TimedAction2 action) {
        // Delegates to the chooser button.
        return getInstance().createChooserButton(action);
    }

    /**
     * Creates a <code>JMenuItem</code> featuring the supplied <code>ActionItem</code>
     * and returns it.
     *
     * @param   action          <code>ActionItem</code> that the <code>JMenuItem</code>is based on
     *
     * @return  <code>JMenuItem</code> featuring the supplied <code>ActionItem</code>
     */
    public static JMenuItem createMenuItem(TimedAction2 action) {
        return getInstance().createMenuItem(action);
    }

    /**
     * Creates a <code>JMenuItem</code> featuring the supplied
     * <code>ActionItem</code> and returns it.
     *
     * @param   action          <code>ActionItem</code> that the <code>JMenuItem</code>is based on
     *
     * @return  <code>JMenuItem</code> featuring the supplied <code>ActionItem</code>
     */
    public static JMenuItem createSubmenu(TimedAction2 action) {
        // Delegates to the stateful menu item.
        return getInstance().createStatefulMenuItem(action);
    }
}
