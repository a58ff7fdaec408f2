package calmelio;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Action set, menus and toolbar for the transactions view; the static registry is shared by all
 * instances.
 */
final class TransactionActions extends AbstractNodeView
  implements ViewController {
  private static final StringValue CHANGE_REPORT =
    StringValue.valueOf("change-report");
  private static final StringValue COMPARE =
    StringValue.valueOf("compare");
  private static final StringValue COPY_FILES =
    StringValue.valueOf("copy-selected-files");
  private static final StringValue COPY_TRANSACTIONS =
    StringValue.valueOf("copy-selected-transactions");
  private static final StringValue COPY_DATE =
    StringValue.valueOf("copy-transaction-date");
  private static final StringValue EXPORT_XML =
    StringValue.valueOf("export-as-xml");
  private static final StringValue LOG = StringValue.valueOf("log");
  private static final StringValue SELECT_IN_PROJECT =
    StringValue.valueOf("select-in-project");

  /**
   * Must be filled in the static block before any instance uses it; static initialisers run in
   * textual order.
   */
  private static final ActionRegistry actions = new ActionRegistry();
  static {
    // Frame actions such as CLOSE are registered first, so the menus can refer to them.
    ManagedFrame.registerActions(actions);

    actions.defineAction(
        CHANGE_REPORT, TransactionTexts.changeReportName(),
        TransactionTexts.changeReportDescription())
            .withIcon(
                IconCache2.getInstance().changeReportIcon(),
                TransactionTexts.changeReportName());

    // 77, 67 and 76 are the AWT key codes for M, C and L, combined with the platform menu
    // modifier.
    actions.defineAction(
        COMPARE, ActionTexts.compareName(), ActionTexts.compareDescription())
            .withAccelerator(77, AcceleratorConfig.MENU_MASK)
            .withIcon(
                IconCache2.getInstance().compareIcon(), ActionTexts.compareName());

    actions.addAction(
        COPY_FILES,
        KeyStroke.getKeyStroke(67, AcceleratorConfig.MENU_MASK),
        "Copy Selected File Information",
        "Copy the displayed information for the selected files "
        + "to the clipboard.",
        null);

    actions.addAction(
        COPY_TRANSACTIONS,
        null,
        "Copy Selected Transaction Information",
        "Copy the displayed information for the selected transactions "
        + "to the clipboard.",
        null);

    actions.addAction(
        COPY_DATE, null, TransactionTexts.copyDateName(),
        TransactionTexts.copyDateDescription(), null);

    actions.addAction(
        EXPORT_XML, null, TransactionTexts.exportXmlName(),
        TransactionTexts.exportXmlDescription(), null);

    actions.defineAction(LOG, ActionTexts.logName(), ActionTexts.logDescription())
        .withAccelerator(76, AcceleratorConfig.MENU_MASK)
        .withIcon(
            IconCache2.getInstance().logIcon(), ActionTexts.logName());

    actions.addAction(
        SELECT_IN_PROJECT,
        null,
        ActionTexts.selectInProjectName(),
        ActionTexts.selectInProjectDescription(),
        null);
  }

  /**
   * Built after the static block, from action keys only.
   */
  private static final MenuGroup menuBar = buildMenuBar();

  public static MenuGroup getMenuBar() {
    return menuBar;
  }

  public static ActionRegistry getActionManager() {
    return actions;
  }

  public static Map getActionMap() {
    return actions.registeredActions();
  }

  public static TransactionActions create(AutoScrollTable table,
      ViewController model, FileListModel recordList,
      ListenerRegistry registry,
      Describer handlerSource, TimedAction2 windowClose,
      ProjectContext masterStatus, SelectionHandler5 callback) {
    TableSelectionTracker rowListener =
      new TableSelectionTracker(table);

    FileTableController controller = new FileTableController(
      recordList, new DefaultListProvider(), new ChildLister());

    LocalFileActions cleaner = new LocalFileActions(
      registry, masterStatus, handlerSource);
    // The inverting sink links the selection tracker to the given model.
    return new TransactionActions(
      controller, new InvertingBooleanSink(rowListener, model),
      masterStatus.getListenerRegistry(), cleaner, recordList, rowListener,
      windowClose, callback, masterStatus);
  }

  private final FileTableController controller;
  private final ViewController delegate;
  private final ListenerRegistry2 registry2;

  private TransactionActions(FileTableController controller,
      ViewController delegate, ListenerRegistry2 registry2,
      LocalFileActions cleaner, FileListModel recordList,
      TableSelectionTracker rowListener, TimedAction2 windowClose,
      SelectionHandler5 callback, ProjectContext masterStatus) {
    // The owner window and action context both come from the project's workbench.
    super(actions, masterStatus.getWorkbench()
        .getUiContext().getOwner(), masterStatus.getWorkbench().getActionContext());
    this.controller = controller;
    this.delegate = delegate;
    this.registry2 = registry2;

    ProjectSettings settings = masterStatus.getWorkbench()
        .getSettings().getProjectSettings();
    // Each key defined in the static block is bound to a concrete action here; a key left without
    // a binding would have no handler.
    putAction(ManagedFrame.CLOSE, windowClose);

    putAction(CHANGE_REPORT, new RevisionDateFormatter(
        rowListener, recordList, cleaner, settings, callback));
    putAction(COMPARE, new LicenseRequestHandler(
        controller, cleaner, callback));
    putAction(COPY_FILES, new CopyFilesAction(controller, controller.getTableModel()));
    putAction(COPY_TRANSACTIONS, new FileCheckHandler(rowListener));
    putAction(COPY_DATE, new CopyDateAction(rowListener));
    putAction(EXPORT_XML, new XmlExportAction(rowListener, settings, callback));
    putAction(LOG, new LogAction(controller, cleaner));
    putAction(SELECT_IN_PROJECT, new ReportAction(
        controller, cleaner, callback));

    // Selection tracking starts only after all actions are bound.
    rowListener.setEnabled(true);
  }

  @Override
  public TimedAction2 createModel() {
    return getActions().getAction(COMPARE);
  }

  @Override
  public JPopupMenu createPopupMenu() {
    MenuDefinition popup = new MenuDefinition("TablePopup");
    addFileItems(popup);
    return popup.createPopupMenu(getActions(), null);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Disabling pauses the controller as well as the delegate.
    controller.setPaused(!enabled);
    delegate.setEnabled(enabled);
  }

  @Override
  public JComponent createToolbar(JComponent toolbar) {
    // The given toolbar is returned unchanged; the no-argument overload builds the real one.
    return toolbar;
  }

  public TimedAction2 getChangeReportAction() {
    return getActions().getAction(CHANGE_REPORT);
  }

  public JComponent createToolbar() {
    MenuDefinition menu = new MenuDefinition("Toolbar");
    menu.addItem(CHANGE_REPORT);
    menu.addSeparator();
    menu.addItem(COMPARE);
    menu.addItem(LOG);

    ToolBarHelper toolbar =
      ToolBarHelper.create("Toolbar", true);
    menu.fillToolBar(toolbar, getActions());
    return toolbar.getToolBar();
  }

  public JMenuBar createMenuBar(ManagedFrame frame) {
    return menuBar.createMenuBar(getActions(), frame.getMenuExtension());
  }

  public void attach() {
    // attach and detach run in opposite order, so the listener is present only while the view is
    // active.
    registry2.addListener(this);
    activate();
  }

  public void detach() {
    deactivate();
    registry2.removeListener(this);
  }

  public PopupMenuHolder createTablePopup() {
    MenuDefinition menu = new MenuDefinition("TablePopup");
    addTransactionItems(menu);
    return PopupMenuHolder.wrap(menu.createPopupMenu(getActions(), null));
  }

  private static MenuGroup buildMenuBar() {
    MenuGroup group = new MenuGroup("Transactions");
    group.add(buildEditMenu());
    group.add(buildViewMenu());
    group.add(buildWindowMenu());
    // Removes empty menus before the group is used.
    group.pruneEmpty();
    return group;
  }

  private static MenuDefinition buildEditMenu() {
    MenuDefinition menu = new MenuDefinition(MenuTexts.edit());
    addFileItems(menu);
    menu.addSeparator();
    menu.addItem(ManagedFrame.CLOSE);
    return menu;
  }

  private static MenuDefinition buildViewMenu() {
    MenuDefinition menu = new MenuDefinition(MenuTexts.view());
    addTransactionItems(menu);
    return menu;
  }

  private static MenuDefinition buildWindowMenu() {
    MenuDefinition menu = new MenuDefinition(MenuTexts.window());
    // The placeholder is filled when the menu bar is created for a frame.
    menu.addPlaceholder("window");
    return menu;
  }

  private static void addTransactionItems(MenuDefinition menu) {
    menu.addItem(CHANGE_REPORT);
    menu.addSeparator();
    menu.addItem(COPY_TRANSACTIONS);
    menu.addItem(COPY_DATE);
    menu.addItem(EXPORT_XML);
  }

  private static void addFileItems(MenuDefinition menu) {
    menu.addItem(COMPARE);
    menu.addItem(LOG);
    menu.addSeparator();
    menu.addItem(SELECT_IN_PROJECT);
    menu.addSeparator();
    menu.addItem(COPY_FILES);
  }
}
