/*
 * Builds the action set for a transactions window. A static block registers each action's text,
 * icon and accelerator once for the class, and static builders lay out the shared menu bar. Each
 * instance binds the registered keys to handlers wired to its table, file list and controller.
 * setEnabled pauses the file controller and flips the row sink together, and attach and detach
 * register and unregister the items with the controller's listener set.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

final class TransactionActions extends AbstractNodeView
  implements Toggle {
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
   * Declared before the static block and before menuBar, so it exists when the block fills it and
   * when the menu bar is built; static initializers run in source order.
   */
  private static final ActionRegistry actions = new ActionRegistry();
  static {
    // Registers the shared close action in this same registry, which both the constructor and the
    // edit menu use.
    ManagedFrame.addCloseItem(actions);

    actions.defineAction(
        CHANGE_REPORT, Strings.getDefaultTitle(),
        Strings.getChangesTooltip())
            .withIconAndText(
                IconCache2.getInstance().getChangeReportIcon(),
                Strings.getDefaultTitle());

    // Compare and Log get accelerators made of the platform mask plus M or L; Copy Selected Files
    // uses C, and the other actions have none.
    actions.defineAction(
        COMPARE, ActionTexts.getCompareName(), ActionTexts.getCompareDescription())
            .bindKey(KeyEvent.VK_M, AcceleratorConfig.acceleratorMask)
            .withIconAndText(
                IconCache2.getInstance().getCompareIcon(), ActionTexts.getCompareName());

    actions.addAction(
        COPY_FILES,
        KeyStroke.getKeyStroke(KeyEvent.VK_C, AcceleratorConfig.acceleratorMask),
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
        COPY_DATE, null, Strings.getCopyDateLabel(),
        Strings.getCopyDateTooltip(), null);

    actions.addAction(
        EXPORT_XML, null, Strings.getExportXmlText(),
        Strings.getExportXmlTooltip(), null);

    actions.defineAction(LOG, ActionTexts.getLogName(), ActionTexts.getLogDescription())
        .bindKey(KeyEvent.VK_L, AcceleratorConfig.acceleratorMask)
        .withIconAndText(
            IconCache2.getInstance().getLogIcon(), ActionTexts.getLogName());

    actions.addAction(
        SELECT_IN_PROJECT,
        null,
        ActionTexts.getSelectLocalName(),
        ActionTexts.getSelectLocalDescription(),
        null);
  }

  /**
   * Built once, after the static block, and shared by every instance; buildMenuBar reads the key
   * constants, which are initialized above it.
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
      BooleanSink model, FileListModel recordList,
      ListenerRegistry registry,
      Describer handlerSource, TimedAction2 windowClose,
      Controller masterStatus, SelectionHandler5 callback) {
    // One tracker serves as the row listener for several handlers and is wrapped with the model in
    // an InvertingBooleanSink that setEnabled later flips.
    TableSelectionTracker rowListener =
      new TableSelectionTracker(table);

    FileTableController controller = new FileTableController(
      recordList, new DefaultListProvider(), new ChildLister());

    LocalFileActions cleaner = new LocalFileActions(
      registry, masterStatus, handlerSource);
    return new TransactionActions(
      controller, new InvertingBooleanSink(rowListener, model),
      masterStatus.getListeners(), cleaner, recordList, rowListener,
      windowClose, callback, masterStatus);
  }

  private final FileTableController controller;
  private final BooleanSink delegate;
  private final ListenerRegistry2 registry2;

  private TransactionActions(FileTableController controller,
      BooleanSink delegate, ListenerRegistry2 registry2,
      LocalFileActions cleaner, FileListModel recordList,
      TableSelectionTracker rowListener, TimedAction2 windowClose,
      SelectionHandler5 callback, Controller masterStatus) {
    // The lock and the accelerator settings both come from the controller's session.
    super(actions, masterStatus.getSession().getLock(),
        masterStatus.getSession().getSortModel().getTransactionsAccelerators());
    this.controller = controller;
    this.delegate = delegate;
    this.registry2 = registry2;

    ProjectSettings settings = masterStatus.getSession().getSettings().getUiSettings();
    // Every key the menus reference gets a handler here; the two copy actions differ only in
    // whether FileCheckHandler reads the file controller or the transaction row tracker.
    addItem(ManagedFrame.closeAction, windowClose);

    addItem(CHANGE_REPORT, new RevisionDateFormatter(
        rowListener, recordList, cleaner, settings, callback));
    addItem(COMPARE, new LicenseRequestHandler(
        controller, cleaner, callback));
    addItem(COPY_FILES, new FileCheckHandler(controller));
    addItem(COPY_TRANSACTIONS, new FileCheckHandler(rowListener));
    addItem(COPY_DATE, new CopyDateAction(rowListener));
    addItem(EXPORT_XML, new XmlExportAction(rowListener, settings, callback));
    addItem(LOG, new TagNameProvider(controller, cleaner));
    addItem(SELECT_IN_PROJECT, new ReportAction(
        controller, cleaner, callback));

    // The tracker is enabled only after all handlers are in place.
    rowListener.setEnabled(true);
  }

  @Override
  public TimedAction2 createModel() {
    // The Compare action doubles as the model action.
    return getItems().find(COMPARE);
  }

  @Override
  public JPopupMenu createPopupMenu() {
    MenuDefinition popup = new MenuDefinition("TablePopup");
    addFileItems(popup);
    return popup.createPopupMenu(getItems(), null);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Disabling pauses the controller and inverts the delegate sink; enabling undoes both.
    controller.setPaused(!enabled);
    delegate.setInverted(!enabled);
  }

  @Override
  public JComponent createToolbar(JComponent toolbar) {
    // Returns the passed toolbar untouched; the parameterless overload builds the real one.
    return toolbar;
  }

  public TimedAction2 getChangeReportAction() {
    return getItems().find(CHANGE_REPORT);
  }

  public JComponent createToolbar() {
    MenuDefinition menu = new MenuDefinition("Toolbar");
    menu.addAction(CHANGE_REPORT);
    menu.addSeparator();
    menu.addAction(COMPARE);
    menu.addAction(LOG);

    ToolBarHelper toolbar =
      ToolBarHelper.create("Toolbar", true);
    // The toolbar shows Change Report, a separator, then Compare and Log, bound to this instance's
    // items.
    menu.addDynamicItems(toolbar, getItems());
    return toolbar.getToolBar();
  }

  public JMenuBar createMenuBar(ManagedFrame frame) {
    return menuBar.buildMenuBar(getItems(), frame.createListener());
  }

  public void attach() {
    // The listener is added before registering and removed after unregistering, so attach and
    // detach mirror each other.
    registry2.addListener(this);
    register();
  }

  public void detach() {
    unregister();
    registry2.removeListener(this);
  }

  /**
   * The table popup holds the transaction items, while createPopupMenu holds the file items.
   */
  public PopupMenuHolder createTablePopup() {
    MenuDefinition menu = new MenuDefinition("TablePopup");
    addTransactionItems(menu);
    return PopupMenuHolder.wrap(menu.createPopupMenu(getItems(), null));
  }

  private static MenuGroup buildMenuBar() {
    MenuGroup group = new MenuGroup("Transactions");
    group.add(buildEditMenu());
    group.add(buildViewMenu());
    group.add(buildWindowMenu());
    // Empty menus are dropped after all three are added.
    group.pruneEmpty();
    return group;
  }

  private static MenuDefinition buildEditMenu() {
    MenuDefinition menu = new MenuDefinition(MenuTexts.editMenu());
    addFileItems(menu);
    menu.addSeparator();
    menu.addAction(ManagedFrame.closeAction);
    return menu;
  }

  private static MenuDefinition buildViewMenu() {
    MenuDefinition menu = new MenuDefinition(MenuTexts.viewMenu());
    addTransactionItems(menu);
    return menu;
  }

  private static MenuDefinition buildWindowMenu() {
    MenuDefinition menu = new MenuDefinition(MenuTexts.windowMenu());
    menu.addCustomItem("window");
    return menu;
  }

  /**
   * Shared by the view menu and the table popup, so changes here show in both.
   */
  private static void addTransactionItems(MenuDefinition menu) {
    menu.addAction(CHANGE_REPORT);
    menu.addSeparator();
    menu.addAction(COPY_TRANSACTIONS);
    menu.addAction(COPY_DATE);
    menu.addAction(EXPORT_XML);
  }

  /**
   * Shared by the edit menu and the file popup, so changes here show in both.
   */
  private static void addFileItems(MenuDefinition menu) {
    menu.addAction(COMPARE);
    menu.addAction(LOG);
    menu.addSeparator();
    menu.addAction(SELECT_IN_PROJECT);
    menu.addSeparator();
    menu.addAction(COPY_FILES);
  }
}
