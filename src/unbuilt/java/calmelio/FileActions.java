package calmelio;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Actions, menus and toolbars of the repository file list; the action registry and menu bar are
 * static and shared by all instances.
 */
final class FileActions extends AbstractNodeView implements RepositoryListener
{
	private static final StringValue COPY_SELECTED_KEY = StringValue.valueOf("copy-selected-information");
    private static final StringValue LOG_KEY = StringValue.valueOf("log");
    private static final StringValue REFRESH_KEY = StringValue.valueOf("refresh");
    private static final StringValue SELECT_IN_PROJECT_KEY = StringValue.valueOf("select-in-project");
    private static final StringValue VIEW_RECURSIVE_KEY = StringValue.valueOf("view-recursive");
    private static final ActionRegistry actionMap = new ActionRegistry();
    private static final MenuGroup menuBar;
    private final ListenerRegistry2 repositoryEvents;
    private final TableView table;

    static
    {
        // Frame actions are registered first so menus can reference the frame action key.
        ManagedFrame.registerActions(actionMap);
        // 67 is the C key, 76 the L key and 116 F5; the first two combine with the platform
        // accelerator mask, F5 takes no modifier.
        actionMap.addAction(COPY_SELECTED_KEY, KeyStroke.getKeyStroke(67, AcceleratorConfig.acceleratorMask), FileSelectStrings.getCopySelectedInfoMenuText(), FileSelectStrings.getCopySelectedInfoDescription(), null);
        actionMap.defineAction(LOG_KEY, ActionLabels.getLogName(), ActionLabels.getLogDescription()).withAccelerator(76, AcceleratorConfig.acceleratorMask).withIcon(IconCache2.getInstance().getLogIcon(), ActionLabels.getLogName());
        actionMap.defineAction(REFRESH_KEY, ActionLabels.getRefreshName(), ActionLabels.getRefreshDescription()).withAccelerator(116, 0).withIcon(IconCache2.getInstance().getRefreshIcon(), ActionLabels.getRefreshName());
        actionMap.addAction(SELECT_IN_PROJECT_KEY, null, ActionLabels.getSelectInProjectName(), ActionLabels.getSelectInProjectDescription(), null);
        actionMap.addAction(VIEW_RECURSIVE_KEY, null, ViewOptionTexts.getViewRecursiveName(), ViewOptionTexts.getViewRecursiveDescription(), IconCache2.getInstance().getSmallViewRecursiveIcon());
        // Built last, after every key it references is registered.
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
        return actionMap.registeredActions();
    }

    public FileActions(final DefaultEntryList entries, final CompletionCallback callback, ProjectContext projectContext, ListenerRegistry listeners, Describer describer, TimedAction2 frameAction, SelectionHandler5 context)
    {
        // All keys registered in the static block get their implementations below; ensure each key
        // used in a menu has one.
        super(actionMap, projectContext.getSettings().getUiSettings().getActionOptions(), projectContext.getSettings().getToolbarOptions());
        Preconditions.checkNotNull(entries);
        Preconditions.checkNotNull(callback);
        Preconditions.checkNotNull(context);
        repositoryEvents = projectContext.getRepositoryEvents();
        table = new TableView(entries, new DefaultListProvider(), new ListSourceHelper());
        LocalFileActions localActions = new LocalFileActions(listeners, projectContext, describer);
        // The frame action comes from the caller so every window shares it.
        setAction(ManagedFrame.FRAME_ACTION_KEY, frameAction);
        setAction(COPY_SELECTED_KEY, new CopySelectedInfoAction(table, entries.getInfoSource()));
        setAction(LOG_KEY, new LabelledTreeBinding(table, localActions));
        setAction(REFRESH_KEY, table.wrapAction(new PerformAction(callback)));
        setAction(SELECT_IN_PROJECT_KEY, new ReportAction(table, localActions, context));
        setAction(VIEW_RECURSIVE_KEY, new RevisionAction(table, entries));
    }

    @Override
    public TimedAction2 createModel()
    {
        // The log action serves as the default action.
        return getActions().getAction(LOG_KEY);
    }

    @Override
    public JPopupMenu createPopupMenu()
    {
        MenuDefinition menu = new MenuDefinition("TablePopup");
        addCommonItems(menu);
        return menu.createPopupMenu(getActions(), null);
    }

    @Override
    public void setActive(boolean flag)
    {
        // The table's state is set to the opposite of the flag.
        table.setActive(!flag);
    }

    public JComponent createMainToolbar()
    {
        MenuDefinition menu = new MenuDefinition("Toolbar");
        menu.add(REFRESH_KEY);
        menu.addSeparator();
        menu.add(LOG_KEY);
        ToolBarHelper toolbar = ToolBarHelper.create("Toolbar", true);
        menu.fillToolBar(toolbar, getActions());
        return toolbar.getToolBar();
    }

    @Override
    public JComponent createToolbar(JComponent component)
    {
        MenuDefinition menu = new MenuDefinition("FileTableToolbar");
        menu.addSeparator();
        menu.add(VIEW_RECURSIVE_KEY);
        ToolBarHelper toolbar = ToolBarHelper.create("fileTableToolBar", false);
        menu.fillToolBar(toolbar, getActions());
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addNarrowColumnGap();
        builder.addColumn();
        builder.addRow();
        builder.addAlignedField(component, 0, 0, 1, 1, false, true, false, true);
        builder.addAlignedField(toolbar.getToolBar(), 0, 2, 1, 1, false, true, false, true);
        return builder.getContainer();
    }

    public JMenuBar createMenuBar(ManagedFrame frame)
    {
        return menuBar.createMenuBar(getActions(), frame.getManager());
    }

    /**
     * Registers for repository events, then runs an immediate update; detach reverses this in the
     * opposite order.
     */
    public void attach()
    {
        repositoryEvents.addListener(this);
        onFinish();
    }

    public void detach()
    {
        onRelease();
        repositoryEvents.removeListener(this);
    }

    private static MenuGroup buildMenuBar()
    {
        MenuGroup menus = new MenuGroup("List Repository Files");
        menus.add(createFileMenu());
        menus.add(createEditMenu());
        menus.add(createViewMenu());
        menus.add(createWindowMenu());
        // Drops menus that end up with no items.
        menus.pruneEmpty();
        return menus;
    }

    private static MenuDefinition createFileMenu()
    {
        MenuDefinition menu = new MenuDefinition(MenuTitles.getFile());
        addCommonItems(menu);
        menu.addSeparator();
        menu.add(ManagedFrame.FRAME_ACTION_KEY);
        return menu;
    }

    private static MenuDefinition createEditMenu()
    {
        MenuDefinition menu = new MenuDefinition(MenuTitles.getEdit());
        menu.add(COPY_SELECTED_KEY);
        return menu;
    }

    private static MenuDefinition createViewMenu()
    {
        MenuDefinition menu = new MenuDefinition(MenuTitles.getView());
        menu.add(VIEW_RECURSIVE_KEY);
        menu.addSeparator();
        menu.add(REFRESH_KEY);
        return menu;
    }

    private static MenuDefinition createWindowMenu()
    {
        MenuDefinition menu = new MenuDefinition(MenuTitles.getWindow());
        menu.addGroup("window");
        return menu;
    }

    private static void addCommonItems(MenuDefinition menu)
    {
        menu.add(LOG_KEY);
        menu.addSeparator();
        menu.add(SELECT_IN_PROJECT_KEY);
    }
}
