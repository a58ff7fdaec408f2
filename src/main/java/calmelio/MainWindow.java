/*
 * Dialog for a repository change report: a tree table view with a message panel below it, plus a
 * menu bar, toolbar and popup taken from ChangeReportActions. The constructor collects label items
 * from the DiffSource and builds the RepositoryViewController. onClose then creates the action
 * manager, puts the refresh and select-in-project actions, and puts the change-set actions when
 * change sets are available. It also runs the source and adds listeners, which onDispose removes
 * again. menuManager is only set in onClose, so createContent, createMenuBar, createFooter,
 * getSelectedNode and addAction all need onClose to have run first.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

final class MainWindow extends DisplayableDialog implements Refreshable5, DiffHandler {
   private final MessagePanel2 messagePanel;
   private final ListenerRegistry2 eventHub;
   final RepositoryViewController controller2;
   private final DiffSource sourceModel;
   private final TreeTableListener closeCallback;
   private final Describer resources;
   private final Action3 commandSet;
   private final Toggle changeListener;
   private final ApplicationContext registry;
   private final ListenerRegistry menuModel;
   private final MenuContext toolbarModel;
   private final PatchModel dispatcher;
   /**
    * Null until onClose creates it.
    */
   private ChangeReportActions menuManager;
   /**
    * The project's change sets, which the report's change-set actions edit; null without a project
    * or without a licence that enables change sets.
    */
   private final NodeSelectionTree changeSets;
   private final ViewContext viewContext;
   /** The report's refresh action; disabled while the project is busy. */
   TimedAction2 toggleControl;

   public MainWindow(DiffSource source, TreeTableListener closeCallback, Action3 commandSet, ServiceContext context, Controller controller, Describer resources) {
      super(controller.getPresenter());
      this.messagePanel = new MessagePanel2(StatusText.readyStatus());
      this.closeCallback = closeCallback;
      this.resources = resources;
      this.sourceModel = Preconditions.checkNotNull(source);
      this.commandSet = Preconditions.checkNotNull(commandSet);
      Preconditions.checkNotNull(context);
      this.eventHub = controller.getListeners();
      this.menuModel = controller.getListenerRegistry();
      // Set only when the host header is enabled and a project is selected; otherwise it is null,
      // and no change-set column or actions are added.
      this.changeSets = controller.getApplicationContext().getHost().getHeader().isEnabled()
            && controller.getSelectionHandler().getProject() != null
            ? controller.getSelectionHandler().getFileTree().getDropHandler() : null;
      this.viewContext = controller.getStatusModel();
      // collectItems reads changeSets, so this call must stay after that field is assigned.
      List items = this.collectItems(source);
      this.toolbarModel = new MenuContext();
      DualLabelFormatter gl = new DualLabelFormatter(source.getTitle(), source.getHelpText());
      this.dispatcher = new PatchModel(this.getDisplayer());
      // The controller shares this dialog's displayer and the PatchModel dispatcher with the
      // actions that onClose creates.
      this.controller2 = new RepositoryViewController(gl, source.getModel(), new IconSource(), items, context, this.getDisplayer(), this.dispatcher, ChangeReportActions.getActionManager(), this.toolbarModel, context.getCache());
      this.registry = controller.getSession();
      // Added to eventHub in onClose and removed in onDispose.
      this.changeListener = new NegatedStateListener(this);
   }

   @Override
   protected JComponent createContent() {
      this.attachSelection(this.controller2);
      // Row 0 fills with the tree table, row 1 is a gap, and row 2 holds the message panel, all in
      // the single fill column.
      FormBuilder form = new FormBuilder();
      form.addFillColumn();
      form.addFillRow();
      form.addGapRow();
      form.addRow();
      form.addField(this.controller2.createComponent(), 0, 0);
      form.addField(this.messagePanel.getPanel(), 2, 0);
      return form.build();
   }

   @Override
   protected JMenuBar createMenuBar() {
      return this.menuManager.createMenuBar(this.getDialog());
   }

   @Override
   public JComponent createFooter() {
      return this.menuManager.createToolBar();
   }

   @Override
   public void refresh() {
      this.controller2.reset();
   }

   @Override
   protected void onClose() {
      ManagedFrame frame = this.getDialog();
      this.messagePanel.attach(frame);
      // Needs the frame, which is taken from getDialog at this point.
      this.menuManager = new ChangeReportActions(this.toolbarModel, frame, this.controller2, this.registry.getSortModel().getChangeReportAccelerators(), this.registry.getLock());
      this.toggleControl = new RefreshViewAction(this.menuManager.getSelection(), this.commandSet, this.menuModel);
      this.menuManager.putAction(ReportActions.viewRefreshKey, this.toggleControl);
      this.menuManager.putAction(ChangeReportActions.SELECT_IN_PROJECT, new ConflictHintHandler(this.menuManager.getSelection(), this.resources, this.getDisplayer()));
      if (this.changeSets != null) {
         // Both change-set actions share this one converter, built from the status model's current
         // selection.
         SetConverter converter = CommitPanel3.createInfo(this.viewContext.getSelection());
         this.menuManager.putAction(ChangeReportActions.MOVE_TO_CHANGESET, new RepositoryUpdateListener(this.menuManager.getSelection(),
               this.changeSets.getSelectionModel(), converter, this.changeSets.getRoot(), this.getDisplayer(), this.dispatcher));
         this.menuManager.putAction(ChangeReportActions.EDIT_CHANGESET, new HistoryAction(this.menuManager.getSelection(),
               this.changeSets.getSelectionModel(), this.changeSets.getRoot(), converter, this.getDisplayer(), this.dispatcher));
      }
      this.sourceModel.execute(this.menuModel, this.getDisplayer(), this.dispatcher, this);
      // Registered only after every action has been put. Each listener added below is removed
      // again in onDispose.
      this.menuManager.register();
      super.onClose();
      this.registry.addListener(this);
      this.eventHub.addListener(this.changeListener);
      // The callback is optional; here it gets the root node of the tree, and onDispose calls its
      // changed method.
      if (this.closeCallback != null) {
         this.closeCallback.tableChanged(this.controller2.getTreeModel().getRootNode());
      }

   }

   @Override
   protected void onDispose() {
      super.onDispose();
      this.registry.removeListener(this);
      this.menuManager.unregister();
      this.eventHub.removeListener(this.changeListener);
      if (this.closeCallback != null) {
         this.closeCallback.changed();
      }

   }

   public FileEntryNode getSelectedNode() {
      // Reads from the action manager, so this returns nothing useful before onClose.
      return this.menuManager.getSelection();
   }

   public void setTitleAndModel(ItemList3 groupModel, String title) {
      this.getDialog().setTitle(title);
      // The title is set before the controller loads the new model.
      this.controller2.load(groupModel);
   }

   /**
    * A default action is also bound to double-clicks in the file table.
    */
   public void addAction(StringValue key, TimedAction2 action, boolean isDefaultAction) {
      if (isDefaultAction) {
         DoubleClickAdapter.addDoubleClickListener(this.controller2.getTreeModel().getTable(), action);
      }

      this.menuManager.putAction(key, action);
   }

   private List collectItems(DiffSource source) {
      ArrayList items = new ArrayList();
      // The source fills the list first, so any change-set resolver comes after the source's own
      // items.
      source.setItems(items);
      // The change set that each file's entries belong to, where it is one.
      if (this.changeSets != null) {
         items.add(new SingleMatchLabelResolver("Change Set", this.changeSets.getRoot()));
      }
      return items;
   }

   private void attachSelection(RepositoryViewController viewController) {
      // Uses menuManager, so this must run only after onClose has created it.
      viewController.getTreeModel().getTable().setPopupProvider(PopupMenuHolder.wrap(this.menuManager.createPopupMenu()));
   }
}
