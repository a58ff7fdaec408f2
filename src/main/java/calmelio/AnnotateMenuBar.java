package calmelio;

import javax.swing.JMenuBar;

/**
 * The menu of the annotate window.
 */
final class AnnotateMenuBar
    extends AbstractRegistry
{
    /**
     * The menu bar to display.
     */
    private static final MenuGroup MENU;

    /**
     * Defines the top level panel menu group actions.
     */
    private final static ActionRegistry ACTIONS = new ActionRegistry();


    /**
     * ACTIONS is initialised first by its declaration, so configuring defaults before buildMenu
     * sees a ready registry.
     */
    static
    {
        // create menus
        configureDefaults(ACTIONS);
        MENU = buildMenu();
    }


    /**
     * Returns the menu.
     */
    public static MenuGroup getMenu()
    {
        return MENU;
    }

    /**
     * Returns an action registry for this menu.
     */
    public static ActionRegistry getActions()
    {
        return ACTIONS;
    }


    /**
     * Creates a new menu registry.
     */
    public AnnotateMenuBar(ManagedFrame frame,
                           TreeViewPanel create,
                           ActionHandler5 handler,
                           ObserverRegistry registry,
                           ItemSource2 source,
                           SelectionHandler3 context,
                           SelectionHandler5 panel)
    {
        super(ACTIONS, frame.createHandle(), create, handler, registry, source, context, panel);
    }


    /**
     * Creates a menubar conforming to this menu.
     */
    public JMenuBar createMenuBar(ManagedFrame frame)
    {
        return MENU.buildMenuBar(getItems(), frame.createListener());
    }


    /**
     * Creates the menu bar.
     */
    private static MenuGroup buildMenu()
    {
        MenuGroup menu = new MenuGroup("Annotate");
        menu.add(createHeaderGroup());
        menu.add(createFileGroup());
        menu.add(createDeleteGroup());
        menu.add(createBrowseGroup());
        menu.add(createWindowMenu());
        // Groups left without items are removed, so the menu only shows groups that have entries.
        menu.pruneEmpty();
        return menu;
    }


    private static MenuDefinition createWindowMenu()
    {
        MenuDefinition m3 = new MenuDefinition(MenuTexts.windowMenu());
        // The window item is filled in at runtime under the "window" id.
        m3.addCustomItem("window");
        return m3;
    }
}
