package calmelio;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Creates the buttons and menu items that show an action and follow its changes.
 */
public interface ActionComponentCreator {
    /**
     * Every method takes the action that the component shows.
     */
    JButton createButton(TimedAction2 action);

    AbstractButton createToolBarButton(TimedAction2 action, boolean showText, boolean listenToPlafChanges);

    AbstractButton createChooserButton(TimedAction2 action);

    JMenuItem createMenuItem(TimedAction2 action);

    JMenuItem createStatefulMenuItem(TimedAction2 action);
}
