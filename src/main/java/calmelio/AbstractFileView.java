/*
 * Shows two compared files in a side-by-side editor pair, with a change-count row beneath, inside
 * a dialog whose title gains a leading '*' while edited. The constructor builds the editor pair
 * from the global text settings. onClose builds the toolbar, hands off to the superclass,
 * registers the toolbar, starts listening on the application context and loads the files through
 * the subclass's applyFiles; onDispose undoes the listening and registration. Subclasses supply
 * isReady, which gates reloadFiles and canClose, and call addDiffPane to install each computed
 * comparison.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

abstract class AbstractFileView
  extends DisplayableDialog
  implements Refreshable5, EnabledListener
{
  /**
   * Shared by every pane passed to addDiffPane, which binds it to that pane's state; onClose also
   * installs it as the frame's menu change listener.
   */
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
  /**
   * Null until onClose runs; onDispose unregisters it, so disposal also assumes onClose has
   * already happened.
   */
  private ReportActions2 toolbarBuilder;
  
  protected AbstractFileView(ComparedFile leftFile, ComparedFile rightFile, String title, String rightLabel, CompareEditorSettings treeSource, Controller controller)
  {
    super(controller.getContext());
    this.leftFile = leftFile;
    this.rightFile = rightFile;
    this.title = title;
    this.rightLabel = rightLabel;
    frameHost = controller.getApplicationContext();
    columnsLayout = CompareEditorSettings.createHolder(treeSource);
    EditorSettings qv = frameHost.getSettings().getGlobalTextComponent();
    workingCopy = qv.getColorSettings();
    diffPanes = new Editor2(new TruncatingLabel(leftFile.getName()), new TruncatingLabel(rightFile.getName()), (CompareEditorSettings)columnsLayout.getTree(), qv.getFontSettings(), workingCopy, qv, qv.getActionSettings());
    
    viewModel = new SearchHistorySource(qv);
  }
  
  @Override
  public final void setEnabledState(boolean enabled)
  {
    // With no controller there is no dialog to retitle, so the call does nothing.
    if (!hasController()) {
      return;
    }
    updateTitle(enabled, getDialog());
  }
  
  protected abstract boolean isReady();
  
  @Override
  protected final JComponent createContent()
  {
    // Both panes prefer 300 by 400, so side by side they ask for roughly 600 by 400 before any
    // divider or border.
    Dimension size = new Dimension(300, 400);
    diffPanes.getLeftComponent().setPreferredSize(size);
    diffPanes.getRightComponent().setPreferredSize(size);
    
    // Row 0 fills with the editor pair, row 1 is a gap and row 2 holds the change-count row,
    // matching the row indices given to addField below.
    FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    builder.addField(diffPanes.getContainer(), 0, 0);
    builder.addField(buttonRow.getComponent(), 2, 0);
    return builder.getPanel();
  }
  
  @Override
  protected final JComponent createFooter()
  {
    return toolbarBuilder.buildToolbar();
  }
  
  @Override
  protected final JMenuBar createMenuBar()
  {
    return toolbarBuilder.createMenuBar(getDialog());
  }
  
  @Override
  public void refresh()
  {
    diffPanes.clearSelections();
  }
  
  protected abstract void applyFiles(ComparedFile left, ComparedFile right);
  
  @Override
  protected final void onClose()
  {
    ManagedFrame frame = getDialog();
    
    // The dialog opens with the plain title and the modified flag cleared.
    updateTitle(false, frame);
    MenuChangeListener.install(frame, buttonRow);
    // The toolbar builder needs the frame, so it is created here rather than in the constructor;
    // createFooter and createMenuBar must not run before this point.
    toolbarBuilder = new ReportActions2(getDisplayer(), columnsLayout, workingCopy, this, leftFile, rightFile, rightLabel, frameHost
    
      .getSortModel().getCompareAccelerators(), frameHost
      .getLock(), frame, createMenuState(), viewModel);
    
    // The superclass step opens the frame, which builds its bars through createFooter and createMenuBar, so
    // toolbarBuilder must already exist when it runs.
    super.onClose();
    toolbarBuilder.register();
    frameHost.addListener(this);
    applyFiles(leftFile, rightFile);
  }
  
  @Override
  public boolean canClose(boolean ok)
  {
    if (!isReady()) {
      return false;
    }
    return super.canClose(ok);
  }
  
  @Override
  protected void onDispose()
  {
    super.onDispose();
    frameHost.removeListener(this);
    toolbarBuilder.unregister();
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
    // The controller gets both edit flags and whether each side exists, and its lines are loaded
    // before the pane receives it; the title is reset to unedited in between, so a freshly
    // installed comparison starts without the '*'.
    DualSideController viewState = new DualSideController(editingLeft, editingRight, comparison
      .isLeftExists(), comparison.isRightExists(), workingCopy);
    viewState.loadContents(comparison.getLeftLines(), comparison.getRightLines());
    buttonRow.bindListeners(pane, viewState);
    setEnabledState(false);
    pane.setState(viewState);
  }
  
  private void updateTitle(boolean edited, ManagedFrame frame)
  {
    // For title "a.txt", edited gives "*a.txt" and unedited gives "a.txt"; the frame's modified
    // flag follows the same boolean.
    frame.setTitle(edited ? '*' + title : title);
    frame.setModified(edited);
  }
  
  protected abstract TimedAction2 createMenuState();
}
