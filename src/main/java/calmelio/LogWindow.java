/*
 * Dialog showing a file's revision tree, an information tab, a details panel and a status line.
 * The constructor builds the tree and its models from the project's view settings; onClose then
 * builds the LogActions delegate, registers listeners and selects the initial revision, and
 * onDispose removes what onClose added. createMenuBar, createFooter and onDispose all read the
 * delegate, so they depend on onClose having assigned it first.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

public final class LogWindow extends DisplayableDialog implements Refreshable5, ModeContext {

	/**
	 * The three static accessors hand out LogActions' shared menu bar, actions and action map.
	 */
	public static MenuGroup getRevisionModel() {
		return LogActions.getMenuBar();
	}

	public static ActionRegistry getInfoModel() {
		return LogActions.getActions();
	}

	public static Map getCacheMap() {
		return LogActions.getActionMap();
	}

	/**
	 * Rejects a null file, then builds and shows the dialog on the event dispatch thread.
	 */
	public static void open(RepositoryFile file, CvsTarget target, ListenerRegistry registry, String revision) {
		Checks.checkNotNull(file);
		EdtUtils.runOnEdt(new ShowDialogTask3(target, registry, file, revision));
	}

	private final MessagePanel2 revisionHelper = new MessagePanel2(StatusText.readyStatus());
	/**
	 * Serves both as the tree's cursor listener and as the details component below the tabs.
	 */
	private final RevisionDetails menuBuilder = new RevisionDetails();
	private final TagBranchOptions connection;
	   private final Preference tableModel;
	   private final CvsTarget context;
	   private final ListenerRegistry listener;
	   private final String initialPath;
	   private final RcsInfoPanel infoPanel;
	   private final DiagramPanel revisionTree;
	   private final SelectionState actions;
	   /** The project's busy state, which disables the revision actions while a job runs. */
	   private final Toggle busyListener;
	   private final ListenerRegistry2 observers;
	   /**
	    * Null until onClose builds it.
	    */
	   private LogActions delegate;

	   /**
	    * The table model is created before the tree and then given the tree through setComponent,
	    * so the two refer to each other.
	    */
	   LogWindow(CvsTarget target, ListenerRegistry registry, RepositoryFile file, String initialPath) {
	      super((SelectionHandler5)null);
	      this.context = target;
	      this.listener = registry;
	      this.initialPath = initialPath;
	      Controller projectContext = target.getContext();
	      ViewHost viewHost = projectContext.getViewContext().getRenderer();
	      this.connection = viewHost.getTree();
	      this.tableModel = new Preference(viewHost.getTable());
	      // Tag display and empty-branch visibility start from the tree settings of the project's
	      // view.
	      this.tableModel.setExpanded(this.connection.getShowTags());
	      this.tableModel.setAlwaysVisible(this.connection.getShowEmptyBranches());
	      this.revisionTree = new DiagramPanel(this.tableModel, this.tableModel, new FileEntryComparator(), true);
	      this.tableModel.setComponent(this.revisionTree);
	      // The details panel follows the revision under the cursor.
	      this.revisionTree.getController().setListener(this.menuBuilder);
	      // Fills the tree from the file's revisions, formatting dates with the file table's date
	      // format from the UI settings.
	      this.revisionTree.setSelected(RevisionTreeBuilder2.build(file, projectContext.getApplication().getSettings().getUiSettings().getFileTableLayout().getDateFormat()));
	      this.infoPanel = new RcsInfoPanel(file);
	      this.observers = projectContext.getListeners();
	      this.actions = new SelectionState(file, projectContext, this.revisionTree, target);
	      // Registered with the project listeners in onClose and removed in onDispose.
	      this.busyListener = this.actions::setEnabledState;
	   }

	   /**
	    * One fill column; row 0 holds the tabs and takes extra height, rows 2 and 4 hold the
	    * details and status panels with gap rows between.
	    */
	   protected JComponent createContent() {
	      JTabbedPane tabs = new JTabbedPane();
	      tabs.addTab("Revisions", new FocuslessScrollPane(this.revisionTree));
	      tabs.addTab("Information", this.infoPanel.createPanel());
	      FormBuilder builder = new FormBuilder();
	      builder.addFillColumn();
	      builder.addFillRow();
	      builder.addGapRow();
	      builder.addRow();
	      builder.addGapRow();
	      builder.addRow();
	      builder.addField(tabs, 0, 0);
	      builder.addField(this.menuBuilder.createComponent(), 2, 0);
	      builder.addField(this.revisionHelper.getPanel(), 4, 0);
	      return builder.build();
	   }

	   protected JMenuBar createMenuBar() {
	      return this.delegate.createMenuBar(this.getDialog());
	   }

	   protected JComponent createFooter() {
	      return this.delegate.createLogPanel();
	   }

	   public void refresh() {
	      this.revisionTree.repaint();
	   }

	   /**
	    * Sets the title to "[name] - Log", then builds and registers the delegate and the tree
	    * popup before calling super.onClose. Listeners are added and the initial revision selected
	    * afterwards.
	    */
	   protected void onClose() {
	      ManagedFrame dialog = this.getDialog();
	      dialog.setTitle(MessageFormatter.format("[{0}] - Log", this.context.getEntry().getName()));
	      this.revisionHelper.attach(dialog);
	      ApplicationContext application = this.context.getContext().getApplication();
	      GlobalSettings settings = application.getSettings();
	      this.delegate = new LogActions(this.getRevisionSource(), this.listener, this.menuBuilder, settings, this.connection, this.tableModel, this.revisionTree, this, this.actions, application.getSortModel().getLogAccelerators(), application.getLock(), dialog);
	      this.delegate.register();
	      this.revisionTree.setPopupMenu(this.delegate.createPopupMenu());
	      super.onClose();
	      application.addListener(this);
	      this.observers.addListener(this.busyListener);
	      this.revisionTree.requestFocus();
	      if(this.initialPath != null) {
	         this.selectRevision(this.initialPath);
	      }

	   }

	   /**
	    * Undoes onClose: removes the busy listener and the application listener and unregisters
	    * the delegate.
	    */
	   protected void onDispose() {
	      super.onDispose();
	      this.observers.removeListener(this.busyListener);
	      this.context.getContext().getApplication().removeListener(this);
	      this.delegate.unregister();
	   }

	   /**
	    * Must be called on the event dispatch thread; it selects the matching revision.
	    */
	   public void showRevision(String revision) {
	      EdtUtils.assertEdt();
	      this.selectRevision(revision);
	   }

	   /**
	    * This and getParentContext both return the dialog's displayer.
	    */
	   public SelectionHandler5 getRevisionSource() {
	      return this.getDisplayer();
	   }

	   public SelectionHandler5 getParentContext() {
	      return this.getDisplayer();
	   }

	   /**
	    * Selects only the first node whose name equals the revision, and passes an empty list when
	    * none matches.
	    */
	   private void selectRevision(String revision) {
	      List items = new ArrayList();
	      SortableItem node = findNode(this.revisionTree.getSelected(), revision);
	      if(node != null) {
	         items.add(node);
	      }

	      this.revisionTree.setItems(items);
	   }

	   /**
	    * Depth-first search: each sibling's name is checked before its child subtrees are
	    * searched, then the next sibling; with siblings A (child B) and C the order is A, B, C.
	    */
	   private static SortableItem findNode(TreeNodeWrapper parent, String revision) {
	      for(SortableItem node = parent.getFirstItem(); node != null; node = node.getNextSibling()) {
	         if(Comparisons.equal((Object)((BranchInfo)node.getItem()).getName(), (Object)revision)) {
	            return node;
	         }

	         Iterator children = node.getChildren().iterator();

	         while(children.hasNext()) {
	            TreeNodeWrapper child = (TreeNodeWrapper)children.next();
	            SortableItem found = findNode(child, revision);
	            if(found != null) {
	               return found;
	            }
	         }
	      }

	      return null;
	   }
	}
