/*
 * Builds and wires a repository browser view: the browser's component on top and, below it, a log
 * view beside a compare panel, all sharing one document cache. The constructor creates the compare
 * panel, the cache, the browser, the pending applier and the selection synchronizers that link the
 * tree table, the log panel and the compare view, then bundles them into ReportActions. Content is
 * loaded by setting pending input and applying it. reset refreshes the editors and applies again.
 */
package calmelio;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public final class RepositoryViewController implements NodeFactory, Resettable {
  
  private final ComparePanel diffView;
  private final LogViewPanel logPanel;
  private final RepositoryBrowser cvsTreePanel;
  private final PendingApplier diffViewModel;
  private final FileEntryNode nodeSelectionListener;
  private final ReportActions dialogs;
  
  public RepositoryViewController(
    LabelProvider3 textProvider, 
    NodeDescriber metaInfoHandler,
    IconProvider2 iconProvider,
    List treelisteners,
    ContextProvider2 info,
    SelectionHandler5 preferencesSelection,
    SelectionHandler3 synchronizerSelection,
    ItemMapper itemMapper,
    MenuContext entityCopier,
    ItemSource2 source) {
    
    Preconditions.checkNotNull(textProvider);
    Preconditions.checkNotNull(info);
    
    CompareEditorSettings settings = CompareEditorSettings.copy(info.getRenderer());
    LineColorSettings indicatorStyles = info.getCommandSet();
    this.diffView = new ComparePanel(new ColorScheme4(settings.getTextSettings(), info.getState(), indicatorStyles), indicatorStyles, info.getModel(), info.getController());
    // The one cache is shared by the browser, the pending applier, the node listener and the
    // selection sync, and it receives this controller, whose create turns a FileComparison into
    // its snapshot.
    final DocumentCache fileRevisionCache = new DocumentCache(settings, indicatorStyles, this, this.diffView);
    this.cvsTreePanel = new RepositoryBrowser(metaInfoHandler, iconProvider, fileRevisionCache, treelisteners, info);
    SelectionSync2 telSync = new SelectionSync2(this.cvsTreePanel.getTreeView().getTableSource(), this.cvsTreePanel.getLogPanel(), this.diffView);
    // Passes diffView::scheduleRefresh as the refresh callback instead of refreshing the compare
    // view directly.
    this.diffViewModel = new PendingApplier(settings, this.cvsTreePanel, new RefreshListener(this.diffView::scheduleRefresh), fileRevisionCache);
    // Construction order matters: this listener needs diffViewModel, and logPanel needs the sync
    // made next from the browser and compare panel.
    this.nodeSelectionListener = new FileEntryNode(this.cvsTreePanel.getTreeView(), this.diffViewModel, fileRevisionCache);
    SelectionSync4 sync = SelectionSync4.attach(
        this.cvsTreePanel.getTreeView().getTableSource(), 
        this.cvsTreePanel.getLogPanel(),
        this.diffView,
        fileRevisionCache,
        this.cvsTreePanel
    );
    this.logPanel = new LogViewPanel(this.diffView, textProvider, sync);
    
    
    this.dialogs = new ReportActions(
      itemMapper,
      entityCopier,
      preferencesSelection, 
      synchronizerSelection, 
      settings, 
      this, 
      this.diffView.getActions(), 
      telSync,
      info,
      this.cvsTreePanel.getTreeView(),
      this.nodeSelectionListener,
      source
    );
  }

  @Override
  public void reset() {
    diffView.refreshEditors();
    diffViewModel.apply();
  }
  
  /**
   * create delegates here after a cast, so input that is not a FileComparison fails with a
   * ClassCastException.
   */
  public FileComparison2 snapshotOf(FileComparison item) {
    return item.getSnapshot();
  }
  
  public ReportActions getDialogs() {
    return dialogs;
  }
  
  public void load(ItemList3 input) {
    // The input is stored as pending and then applied at once; reset calls apply again without new
    // input.
    diffViewModel.setPending(input);
    diffViewModel.apply();
  }

  public void setAutoRefresh(boolean refresh) {
    // Auto refresh is switched by enabling or disabling the node selection listener.
    nodeSelectionListener.setEnabled(refresh);
  }
  
  public ParentNode getTreeModel() {
    return cvsTreePanel.getTreeView();
  }
  
  public JComponent createComponent() {
    GridPanelBuilder builder = new GridPanelBuilder();
    builder.init();
    builder.leadingIndex();
    builder.spacing();
    // In the lower grid, the log view sits at 0,0 and the compare panel at 1,0.
    builder.add(logPanel.getComponent(), 0, 0);
    builder.add(diffView.buildPanel(), 1, 0);
    JComponent top = cvsTreePanel.createComponent();
    JComponent center = builder.getContainer();
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, center);
    
    builder = new GridPanelBuilder();
    builder.init();
    // The outer builder holds only the split pane, and the return value of spacing() is passed as
    // its first index.
    builder.add(split, builder.spacing(), 0);
    return builder.getContainer();
  }

  @Override
  public FileComparison2 create(Object s) {
    return snapshotOf((FileComparison)s);
  }

}
