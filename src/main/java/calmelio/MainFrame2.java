/*
 * Main window of one session: create builds it on the event thread, applies the saved bounds and
 * shows it. The constructor builds the progress indicator, task runner, cache refresher, menu
 * model and project selection handler in dependency order, and other components reach them through
 * the Controller accessors. Closing asks checkUnsaved before the base class; disposal drains
 * tasks, flushes the refresher, closes the project and deactivates the menu model before the base
 * class releases the window. The title shows product, site and, with a project open, its name.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public final class MainFrame2 extends AbstractFrame implements Refreshable4, Controller
{
  public static MainFrame2 create(final ApplicationContext session)
  {
    // Guards that the frame is built on the event dispatch thread, as Swing requires.
    EdtUtils.assertEdt();

    final MainFrame2 mainFrame = new MainFrame2(session);
    // Bounds are applied before setVisible so the window first appears at its saved position and
    // size.
    mainFrame.setWindowInfo(session.getSettings().getWindowBounds().getMainWindow());
    mainFrame.setVisible(true);
    return mainFrame;
  }

  /**
   * Field initializers run after the superclass constructor but before the constructor body, so
   * forFrame and DiffAction receive a frame whose other fields are still null.
   */
  private final SelectionHandler5 presenter = WindowManager.instance.forFrame(this);
  private final ResultCallback actions = new DiffAction(this);
  private final FramePanel toolbar;
  private final SubframeRegistry view;
  private final ProgressIndicator controller;
  private final Logs menuModel;
  private final ProjectContext2 statusModel;
  final ApplicationContext session;
  final PropertyChangeListener propertyListener;
  private final SelectionListener tableModel;
  final RunnableManager treeController;
  final CacheRefresher refreshHandler;
  final ProjectSelectionHandler selectionHandler;
  private final JMenuBar menuBar;

  private MainFrame2(final ApplicationContext session)
  {
    super(session.getProxy());

    this.session = session;
    this.view = new FrameSubframeRegistry(this, this);
    // The toolbar panel is built from the subframe registry, so view must be assigned first.
    this.toolbar = ScreenLimitedDialog.createPanel(view);
    this.propertyListener = new RefreshAction(this, view);
    this.statusModel = new ProjectContext2(this);
    // One sink is shared by the progress indicator and the deferred progress display created
    // below.
    final DoubleSink sink = ToolBarBuilder.createSpacer();
    // Dates in the indicator use the date-time format of the file table layout from the global
    // settings.
    this.controller = new ProgressIndicator(sink, session.getSettings().getUiSettings().getFileTableLayout().getDateTimeFormat());
    this.controller.installInto(this);
    this.tableModel = SelectionManager.create(this, controller);
    final DeferredProgressDisplay progress = new DeferredProgressDisplay(controller, sink);
    // canClose later asks this runner whether it is ready, so every task started through it can
    // hold off closing.
    this.treeController = new RunnableManager(new WaitCursorRunner(this, progress));
    this.refreshHandler = new CacheRefresher(tableModel);
    this.menuModel = new Logs(session);
    this.selectionHandler = new ProjectSelectionHandler(this, menuModel, progress.getButton(), session.getScheduler(), session.getHost().getHeader());
    // The menu bar is built once here and returned unchanged by createMenuBar.
    this.menuBar = menuModel.createMenuBar(this, session.getNodeCache());
    menuModel.activate();
    // updateTitle reads selectionHandler, so it must follow that assignment; finishInit comes
    // last, once every field is set.
    updateTitle();
    finishInit();
  }

  @Override
  public void refresh()
  {
    updateTitle();
  }

  @Override
  protected JComponent createContentPane()
  {
    final FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    builder.addFillRow();
    builder.addGapRow();
    builder.newSection();

    builder.addField(selectionHandler.getStatusPanel(), 0, 0);
    builder.addField(controller.getComponent(), 2, 0);

    return builder.build();
  }

  @Override
  protected JMenuBar createMenuBar()
  {
    return menuBar;
  }

  @Override
  protected JComponent createToolBar()
  {
    final JComponent toolbar = menuModel.getMainComponent();
    ToolBarHelper.applyMacStyle(this, toolbar);
    // A toolbar wider than the window is cut at its edge; it does not widen the window.
    toolbar.setMinimumSize(new Dimension(0, toolbar.getMinimumSize().height));
    return toolbar;
  }

  @Override
  public ProgressIndicator getController()
  {
    return controller;
  }

  @Override
  public FramePanel getToolbar()
  {
    return toolbar;
  }

  @Override
  public SelectionHandler5 getPresenter()
  {
    return presenter;
  }

  @Override
  public ProjectSelectionHandler getSelectionHandler()
  {
    return selectionHandler;
  }

  @Override
  public void openTarget(final Project project, final Runnable errorHandler)
  {
    Checks.checkNotNull(project);

    // Focus moves to this frame before the project is opened with the session's sources;
    // errorHandler is passed on unchanged.
    requestFocus();
    selectionHandler.open(project, session.getSources(), errorHandler);
  }

  @Override
  public SelectionListener getTableModel()
  {
    return tableModel;
  }

  @Override
  public MessageSink getStatus()
  {
    return selectionHandler.getSink();
  }

  @Override
  public ListenerRegistry2 getTreeController()
  {
    return treeController.getHandler();
  }

  @Override
  public boolean canClose()
  {
    // The frame counts as closable only when the task runner reports ready and the refresher is
    // idle; checkUnsaved uses this to pick the warning dialog.
    return treeController.isReady() && refreshHandler.isIdle();
  }

  @Override
  public Callback3 getRefreshState()
  {
    return treeController.getTaskRunner();
  }

  public RunnableManager getTaskRunner()
  {
    return treeController;
  }

  @Override
  public ListenerRegistry createEventListener()
  {
    return new EventForwarder3(this);
  }

  @Override
  public ResultCallback getActions()
  {
    return actions;
  }

  @Override
  public ViewContext getStatusModel()
  {
    return statusModel;
  }

  @Override
  public FileLabelManager getLoader()
  {
    return selectionHandler.getLabelManager();
  }

  @Override
  public ApplicationContext getSession()
  {
    return session;
  }

  @Override
  public void updateView()
  {
    // The project is closed only when all of its tool windows agreed to close.
    if (view.canCloseAll())
    {
      close();
    }
  }

  @Override
  public boolean confirmClose(final boolean quit)
  {
    // This check runs first; if it is declined, the base class's confirmation is never reached.
    if (!checkUnsaved(quit))
    {
      return false;
    }

    return super.confirmClose(quit);
  }

  @Override
  protected void disposeResources()
  {
    // Pending tasks are drained and refresher work flushed before the project is closed;
    // deactivate pairs with the activate call in the constructor, and the base class disposes
    // last.
    treeController.drain();
    refreshHandler.flush();
    // The open project is closed with the window, which keeps its file table layout.
    selectionHandler.close();
    menuModel.deactivate();
    super.disposeResources();
  }

  @Override
  protected void installListeners()
  {
    super.installListeners();
    addWindowListener(new DialogWindowListener(this));
  }

  /**
   * The content's preferred size, at most the screen's (the window's minimum size is its preferred
   * size).
   */
  @Override
  public Dimension getPreferredSize()
  {
    final Dimension size = super.getPreferredSize();
    // The maximum window bounds exclude screen areas the platform reserves; example: content of
    // 2000x900 on a 1920x1040 area gives 1920x900.
    final Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    return new Dimension(Math.min(size.width, bounds.width), Math.min(size.height, bounds.height));
  }

  @Override
  protected Dimension getInitialSize()
  {
    final Dimension size = getPreferredSize();
    final Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    // Three quarters of the usable area are computed with integer division, for example 1440x780
    // on a 1920x1040 area.
    return SwingUtils.maxSize(size, new Dimension(bounds.width * 3 / 4, bounds.height * 3 / 4));
  }

  public ItemCallback getRefreshHandler()
  {
    return refreshHandler;
  }

  public void updateTitle()
  {
    final String siteName = session.getHost().getHeader().getDisplayName();
    final String title = ProductInfo.getInstance().getComment();

    final Project project = selectionHandler.getProject();
    final String name;
    // With a project open the title uses the dialog form including the project name; otherwise
    // only product and site.
    if (project != null)
    {
      name = MenuTexts.dialogTitle(title, siteName, project.getName());
    }
    else
    {
      name = MenuTexts.frameTitle(title, siteName);
    }
    setTitle(name);
  }

  public void handleEvent(final StringValue command)
  {
    menuModel.performAction(command);
  }

  private boolean checkUnsaved(boolean close)
  {
    final String message = CloseMessages.getCloseLabel(close);
    final SelectionHandler5 presenter = getParentContext();

    // A busy frame always gets the warning dialog, even with no project open; an idle frame
    // without a project closes without asking, and an idle one with a project asks only when the
    // ask-for-close setting is on.
    if (!canClose())
    {
      return DialogHelper.showConfirmDialog(message,
        CloseMessages.getCloseQuestionAlias(close),
        CloseMessages.getCloseWarning(close),
        CloseMessages.getCloseOrForceLabel(close, true),
        true,
        presenter);
    }
    else if (selectionHandler.getProject() == null)
    {
      return true;
    }
    else if (this.getSettings().getUiSettings().isAskForClose())
    {
      return DialogHelper.showConfirmDialog(message, CloseMessages.getCloseQuestion(close), null, CloseMessages.getCloseOrForceLabel(close, false), false, presenter);
    }
    else
    {
      return true;
    }
  }

  private GlobalSettings getSettings()
  {
    return session.getSettings();
  }
}
