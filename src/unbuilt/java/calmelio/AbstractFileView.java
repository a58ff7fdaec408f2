package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Base for a two-sided file view; subclasses load content through applyFiles and report readiness
 * through isReady.
 */
abstract class AbstractFileView
  extends FrameView
  implements Refreshable5, EnabledListener
{
  private final ChangeCountLabel buttonRow = new ChangeCountLabel();
  private final RevisionTreeHolder columnsLayout;
  private final ApplicationContext frameHost;
  private final LineColorSettings workingCopy;
  private final ComparedFile leftFile;
  private final ComparedFile rightFile;
  private final String title;
  private final String rightLabel;
  private final Editor2 diffPanes;
  private final ItemSource2 viewModel;
  private ReportActions2 toolbarBuilder;
  
  protected AbstractFileView(ComparedFile leftFile, ComparedFile rightFile, String title, String rightLabel, RevisionTree treeSource, Controller controller)
  {
    super(controller.getParentFrame());
    this.leftFile = leftFile;
    this.rightFile = rightFile;
    this.title = title;
    this.rightLabel = rightLabel;
    frameHost = controller.getApplicationContext();
    columnsLayout = RevisionTree.createHolder(treeSource);
    EditorSettings qv = frameHost.getSettings().getEditorSettings();
    workingCopy = qv.getColorSettings();
    diffPanes = new Editor2(new ContentModel(leftFile.getContent()), new ContentModel(rightFile.getContent()), (RevisionTree)columnsLayout.getTree(), qv.getFontSettings(), workingCopy, qv.getActionSettings(), qv.getActionSettings());
    
    viewModel = new ToolbarInfoAdapter(qv);
  }
  
  @Override
  public final void setEnabledState(boolean enabled)
  {
    // Enabled-state events can arrive after the frame is closed; they are ignored then.
    if (!isOpen()) {
      return;
    }
    updateTitle(enabled, getFrame());
  }
  
  protected abstract boolean isReady();
  
  @Override
  protected final JComponent buildContentPane()
  {
    // Both panes get the same preferred size so neither side starts wider.
    Dimension size = new Dimension(300, 400);
    diffPanes.getLeftComponent().setPreferredSize(size);
    diffPanes.getRightComponent().setPreferredSize(size);
    
    FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    // Row 0 holds the diff panes, row 1 is the gap and row 2 the change-count row.
    builder.addField(diffPanes.getComponent(), 0, 0);
    builder.addField(buttonRow.getComponent(), 2, 0);
    return builder.getPanel();
  }
  
  @Override
  public final JComponent getToolBar()
  {
    return toolbarBuilder.buildToolbar();
  }
  
  @Override
  protected final JMenuBar getMenuBar()
  {
    return toolbarBuilder.createMenuBar(getFrame());
  }
  
  @Override
  public void refresh()
  {
    diffPanes.refresh();
  }
  
  protected abstract void applyFiles(ComparedFile left, ComparedFile right);
  
  @Override
  protected final void initializeViews()
  {
    ManagedFrame frame = getFrame();
    
    // The title starts without the '*' marker until an edit is reported.
    updateTitle(false, frame);
    MenuChangeListener.install(frame, buttonRow);
    // The toolbar builder needs the frame, so it is created here rather than in the constructor;
    // getToolBar and getMenuBar must not run before this point.
    toolbarBuilder = new ReportActions2(getParentFrame(), columnsLayout, workingCopy, this, leftFile, rightFile, rightLabel, frameHost
    
      .getSortModel().getCurrent(), frameHost
      .getLock(), frame, createMenuState(), viewModel);
    
    // The superclass init builds the frame's bars through getToolBar and getMenuBar, so
    // toolbarBuilder must already exist when it runs.
    super.initializeViews();
    toolbarBuilder.init();
    frameHost.addListener(this);
    // Files are applied last, after the listener is registered, so the first enabled-state change
    // reaches the title.
    applyFiles(leftFile, rightFile);
  }
  
  @Override
  public boolean canClose(boolean ok)
  {
    // Closing and reloading are refused while the subclass is not ready.
    if (!isReady()) {
      return false;
    }
    return super.canClose(ok);
  }
  
  @Override
  protected void disposeViews()
  {
    // The listener is removed after the superclass teardown and the toolbar is disposed last.
    super.disposeViews();
    frameHost.removeListener(this);
    toolbarBuilder.dispose();
  }
  
  public final Editor2 getDiffPanes()
  {
    return diffPanes;
  }
  
  public final void reloadFiles()
  {
    if (!isReady()) {
      return;
    }
    applyFiles(leftFile, rightFile);
  }
  
  protected final void addDiffPane(boolean editingLeft, boolean editingRight, FileComparison2 comparison, Editor2 pane)
  {
    ViewState viewState = new ViewState(editingLeft, editingRight, comparison
      .isLeftExists(), comparison.isRightExists(), workingCopy);
    viewState.setLines(comparison.getLeftLines(), comparison.getRightLines());
    buttonRow.bindListeners(pane, viewState);
    // Binding a new view state resets the title to unmodified before the pane sees the state.
    setEnabledState(false);
    pane.setViewState(viewState);
  }
  
  private void updateTitle(boolean edited, ManagedFrame frame)
  {
    // An edited view shows a leading '*', e.g. "a.txt" becomes "*a.txt".
    frame.setTitle(edited ? '*' + title : title);
    frame.setModified(edited);
  }
  
  protected abstract TimedAction2 createMenuState();
}
