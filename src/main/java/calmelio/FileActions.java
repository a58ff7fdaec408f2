/*
 * Builds the actions, menus and toolbars for a window that lists repository files. A static block
 * registers the close item from WindowFrame and five keyed actions in one shared ActionRegistry,
 * then builds the menu bar once from it. All instances reuse that registry and menu bar. Each
 * constructor call binds the keys to handlers over its own FileTableController. attach joins
 * repository events and registers the view; detach undoes both in reverse order.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

final class FileActions extends AbstractNodeView implements Toggle
{
	/**
	 * Each key links the text, shortcut and icon registered in the static block to the handler
	 * bound by addItem in the constructor and to the menu and toolbar entries.
	 */
	private static final StringValue COPY_SELECTED_KEY = StringValue.valueOf("copy-selected-information");
    private static final StringValue LOG_KEY = StringValue.valueOf("log");
    private static final StringValue REFRESH_KEY = StringValue.valueOf("refresh");
    private static final StringValue SELECT_IN_PROJECT_KEY = StringValue.valueOf("select-in-project");
    private static final StringValue VIEW_RECURSIVE_KEY = StringValue.valueOf("view-recursive");
    /**
     * This registry is static, so the registration in the static block runs once per class load
     * and not once per window.
     */
    private static final ActionRegistry actionMap = new ActionRegistry();
    private static final MenuGroup menuBar;
    private final ListenerRegistry2 repositoryEvents;
    private final FileTableController table;

    static
    {
        WindowFrame.addCloseItem(actionMap);
        // Copy uses the platform accelerator plus C. Select-in-project and view-recursive get a
        // null keystroke, and only view-recursive passes an icon.
        actionMap.addAction(COPY_SELECTED_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, AcceleratorConfig.acceleratorMask), FileSelectStrings.getCopySelectedInfoMenuText(), FileSelectStrings.getCopySelectedInfoDescription(), null);
        // Log binds the accelerator plus L, and refresh binds F5 with modifier 0. Both get an icon
        // and use their name as the button text.
        actionMap.defineAction(LOG_KEY, ActionTexts.getLogName(), ActionTexts.getLogDescription()).bindKey(KeyEvent.VK_L, AcceleratorConfig.acceleratorMask).withIconAndText(IconCache2.getInstance().getLogIcon(), ActionTexts.getLogName());
        actionMap.defineAction(REFRESH_KEY, ActionTexts.getRefreshName(), ActionTexts.getRefreshDescription()).bindKey(KeyEvent.VK_F5, 0).withIconAndText(IconCache2.getInstance().getRefreshIcon(), ActionTexts.getRefreshName());
        actionMap.addAction(SELECT_IN_PROJECT_KEY, null, ActionTexts.getSelectLocalName(), ActionTexts.getSelectLocalDescription(), null);
        actionMap.addAction(VIEW_RECURSIVE_KEY, null, ViewOptionTexts.getFilesFromSubdirectoriesTitle(), ViewOptionTexts.getFilesFromSubdirectoriesTooltip(), IconCache2.getInstance().getSmallViewRecursiveIcon());
        // The menu bar is built last, after every key above has been registered.
        menuBar = buildMenuBar();
    }

    public static MenuGroup getMenuBar()
    {
        return menuBar;
    }

    public static ActionRegistry actionMap()
    {
        return actionMap;
    }

    public static Map getKeyBindings()
    {
        // Returns the shared registry's map of registered actions, which is the same for every
        // instance.
        return actionMap.registeredActions();
    }

    public FileActions(final DefaultEntryList entries, final CompletionCallback callback, Controller projectContext, ListenerRegistry listeners, Describer describer, TimedAction2 frameAction, SelectionHandler5 context)
    {
        // The superclass receives the shared registry, the application lock, and the accelerators
        // configured for this list-files window.
        super(actionMap, projectContext.getApplicationContext().getLock(), projectContext.getApplicationContext().getSortModel().getListRepositoryFilesAccelerators());
        // A null entries, callback or context fails here. projectContext, listeners and describer
        // are not checked, but projectContext is dereferenced just above.
        Preconditions.checkNotNull(entries);
        Preconditions.checkNotNull(callback);
        Preconditions.checkNotNull(context);
        repositoryEvents = projectContext.getListeners();
        // This one table controller is shared by the copy, log, refresh, select-in-project and
        // view-recursive handlers bound below.
        table = new FileTableController(entries, new DefaultListProvider(), new ChildLister());
        LocalFileActions localActions = new LocalFileActions(listeners, projectContext, describer);
        // Close is bound to the frame action supplied by the caller, not to a handler built here.
        addItem(WindowFrame.closeAction, frameAction);
        addItem(COPY_SELECTED_KEY, new ExclusiveLockListener(table, entries.getTable()));
        addItem(LOG_KEY, new LabelledTreeBinding(table, localActions));
        addItem(REFRESH_KEY, table.bind(new PerformAction(callback)));
        addItem(SELECT_IN_PROJECT_KEY, new ReportAction(table, localActions, context));
        addItem(VIEW_RECURSIVE_KEY, new RevisionAction(table, entries));
    }

    @Override
    public TimedAction2 createModel()
    {
        // Returns the handler that this instance bound to LOG_KEY.
        return getItems().find(LOG_KEY);
    }

    @Override
    public JPopupMenu createPopupMenu()
    {
        MenuDefinition menu = new MenuDefinition("TablePopup");
        // The popup holds the same leading entries as the File menu: log, a separator, then select
        // in project.
        addCommonItems(menu);
        return menu.createPopupMenu(getItems(), null);
    }

    @Override
    public void setEnabled(boolean flag)
    {
        // The table is paused while the window is disabled.
        table.setPaused(!flag);
    }

    public JComponent createMainToolbar()
    {
        MenuDefinition menu = new MenuDefinition("Toolbar");
        // The toolbar shows refresh, a separator, then log. addDynamicItems resolves each key
        // against this instance's handlers.
        menu.addAction(REFRESH_KEY);
        menu.addSeparator();
        menu.addAction(LOG_KEY);
        ToolBarHelper toolbar = ToolBarHelper.create("Toolbar", true);
        menu.addDynamicItems(toolbar, getItems());
        return toolbar.getToolBar();
    }

    @Override
    public JComponent createToolbar(JComponent component)
    {
        MenuDefinition menu = new MenuDefinition("FileTableToolbar");
        menu.addSeparator();
        menu.addAction(VIEW_RECURSIVE_KEY);
        ToolBarHelper toolbar = ToolBarHelper.create("fileTableToolBar", false);
        menu.addDynamicItems(toolbar, getItems());
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addNarrowColumnGap();
        builder.addColumn();
        builder.addRow();
        // The caller's component goes in column 0 and the view-recursive toolbar in column 2, with
        // a narrow gap column between them.
        builder.addAlignedField(component, 0, 0, 1, 1, false, true, false, true);
        builder.addAlignedField(toolbar.getToolBar(), 0, 2, 1, 1, false, true, false, true);
        return builder.getContainer();
    }

    public JMenuBar createMenuBar(ManagedFrame frame)
    {
        // The shared menu definition is rendered against this instance's handlers and a listener
        // created by the given frame.
        return menuBar.buildMenuBar(getItems(), frame.createListener());
    }

    public void attach()
    {
        // The listener is added before register and removed after unregister, so it stays attached
        // for the whole time the view is registered.
        repositoryEvents.addListener(this);
        register();
    }

    public void detach()
    {
        unregister();
        repositoryEvents.removeListener(this);
    }

    private static MenuGroup buildMenuBar()
    {
        MenuGroup menus = new MenuGroup("List Repository Files");
        menus.add(createFileMenu());
        menus.add(createEditMenu());
        menus.add(createViewMenu());
        menus.add(createWindowMenu());
        // pruneEmpty is applied only after all four menus have been added.
        menus.pruneEmpty();
        return menus;
    }

    private static MenuDefinition createFileMenu()
    {
        MenuDefinition menu = new MenuDefinition(MenuTexts.fileMenu());
        addCommonItems(menu);
        menu.addSeparator();
        menu.addAction(WindowFrame.closeAction);
        return menu;
    }

    private static MenuDefinition createEditMenu()
    {
        MenuDefinition menu = new MenuDefinition(MenuTexts.editMenu());
        menu.addAction(COPY_SELECTED_KEY);
        return menu;
    }

    private static MenuDefinition createViewMenu()
    {
        MenuDefinition menu = new MenuDefinition(MenuTexts.viewMenu());
        menu.addAction(VIEW_RECURSIVE_KEY);
        menu.addSeparator();
        menu.addAction(REFRESH_KEY);
        return menu;
    }

    private static MenuDefinition createWindowMenu()
    {
        MenuDefinition menu = new MenuDefinition(MenuTexts.windowMenu());
        // The Window menu holds only the custom item named "window".
        menu.addCustomItem("window");
        return menu;
    }

    private static void addCommonItems(MenuDefinition menu)
    {
        menu.addAction(LOG_KEY);
        menu.addSeparator();
        menu.addAction(SELECT_IN_PROJECT_KEY);
    }
}
