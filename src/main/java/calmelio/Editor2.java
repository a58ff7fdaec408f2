/*
 * Side-by-side compare editor built from a left and a right viewport that share one color scheme.
 * Both viewports are linked by a scroll and focus tracker, a block diff panel and merge actions.
 * setState loads both documents and installs a ComparisonRunner as the listener of a
 * DocumentChangeNotifier, which clearSelections flushes and refresh schedules. setViewMode
 * rebuilds the container's content through a ViewMode and tells the registered ChoiceAction
 * listeners. state is null until setState runs.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

public final class Editor2
{
  /**
   * Holds ChoiceAction objects; being a HashSet, it ignores equal duplicates and notifies in no
   * set order.
   */
  private final Set viewListeners = new HashSet();

  private final CenteredPanel contentContainer = new CenteredPanel();
  final EditorViewport leftEditor;
  private final ScrollMarkerBar leftScrollPane;
  final EditorViewport rightEditor;
  private final ScrollMarkerBar rightScrollPane;
  private final DocumentChangeNotifier throttle;
  private final EntryActionBinder mergeController;
  private final TimedAction2 leftAction;
  private final TimedAction2 rightAction;
  private final BlockDiffPanel synchronizer;
  private final NavigationAction leftCursorHandler;
  private final NavigationAction rightCursorHandler;
  /**
   * The same tracker is shared by the diff panel, merge controller, toolbar model, zoom wheel and
   * caret reporters.
   */
  final ComponentFocusTracker scrollSync;

  private final CompareEditorSettings model;
  private final Validatable config;
  private final JComponent leftComponent;
  private final JComponent rightComponent;
  private final ViewFactory toolbarModel;
  private final ScrollSyncListener toolbar;

  private DualSideController state;
  private ViewMode viewMode;
  private ComparisonRunner stateListener;

  /* ----- constructor ----- */

  public Editor2( JComponent titleLayout1, JComponent titleLayout2, CompareEditorSettings model,
                  FontSettings fontSetting, ColorScheme2 colorPreferences, EditorSettings viewportSettings, Validatable config )
  {
    Preconditions.checkNotNull( fontSetting );
    Preconditions.checkNotNull( viewportSettings );

    this.leftComponent = Preconditions.checkNotNull( titleLayout1 );
    this.rightComponent = Preconditions.checkNotNull( titleLayout2 );
    this.model = Preconditions.checkNotNull( model );
    this.config = Preconditions.checkNotNull( config );

    ColorScheme4 scheme = new ColorScheme4( model.getTextSettings(), fontSetting, colorPreferences );

    leftEditor = EditorViewport.create( scheme, viewportSettings );
    // Both editors start disabled; setState enables each side according to the state.
    leftEditor.getEditor().setEnabled( false );
    leftScrollPane = new ScrollMarkerBar( leftEditor );
    leftEditor.getEditor().initHelpers();

    // Both scroll panes get the same fixed 100 by 100 size.
    SwingUtils.setFixedSize( leftEditor.getScrollPane(), new Dimension( 100, 100 ) );

    rightEditor = EditorViewport.createRight( scheme, viewportSettings );
    rightEditor.getEditor().setEnabled( false );
    rightScrollPane = new ScrollMarkerBar( rightEditor );
    rightEditor.getEditor().initHelpers();

    SwingUtils.setFixedSize( rightEditor.getScrollPane(), new Dimension( 100, 100 ) );

    leftEditor.getEditor().setPopupProvider( new ApplyRightSink( this ) );
    rightEditor.getEditor().setPopupProvider( new LeftApplyListener( this ) );
    scrollSync = new ComponentFocusTracker( leftEditor, rightEditor );

    synchronizer = new BlockDiffPanel( leftEditor, rightEditor, config );

    mergeController = EntryActionBinder.create( new DiffResultBuilder(), scrollSync );

    // The left side takes the controller's secondary action and the right side its primary action.
    leftAction = mergeController.createSecondaryAction();
    rightAction = mergeController.createPrimaryAction();

    toolbarModel = ResultFactory2.of( scrollSync );
    toolbar = new ScrollSyncListener( toolbarModel );

    ZoomWheelListener.install( synchronizer, scrollSync );

    leftCursorHandler = new NavigationAction( this, leftEditor );
    rightCursorHandler = new NavigationAction( this, rightEditor );

    throttle = new DocumentChangeNotifier(toolbarModel, 250);

    // The constructor ends by building the initial component in compact mode.
    setViewMode( ViewMode.COMPACT );
  }

  /* ----- tools ----- */

  public ViewFactory getToolbarModel()
  {
    return toolbarModel;
  }

  public ComponentFocusTracker getScrollSync()
  {
    return scrollSync;
  }

  public EditorViewport getLeftEditor()
  {
    return leftEditor;
  }

  public CodeEditor getLeftEditorComponent() {
    return leftEditor.getEditor();
  }

  public EditorViewport getRightEditor()
  {
    return rightEditor;
  }

  public CodeEditor getRightEditorComponent() {
    return rightEditor.getEditor();
  }

  public ScrollMarkerBar getLeftScrollPane()
  {
    return leftScrollPane;
  }

  public ScrollMarkerBar getRightScrollPane()
  {
    return rightScrollPane;
  }

  public BlockDiffPanel getSynchronizer()
  {
    return synchronizer;
  }

  public TimedAction2 getLeftAction()
  {
    return leftAction;
  }

  public TimedAction2 getRightAction()
  {
    return rightAction;
  }

  public NavigationAction getLeftCursorHandler()
  {
    return leftCursorHandler;
  }

  public NavigationAction getRightCursorHandler()
  {
    return rightCursorHandler;
  }

  public DualSideController getState()
  {
    return state;
  }

  /**
   * One reporter listens to both editors and the tracker. The listener is first given size 0, 0 so
   * it starts from an empty value.
   */
  public void attachCaretListener( PositionListener listener )
  {
    CaretPositionReporter reporter = new CaretPositionReporter( this, listener );
    leftEditor.getEditor().addCaretListener( reporter );
    rightEditor.getEditor().addCaretListener( reporter );
    scrollSync.addDependent( reporter );
    listener.onSizeChanged( 0, 0 );
  }

  public CompareEditorSettings getModel() {
    return model;
  }

  /**
   * Documents and enabled flags are set before updateEnabled, so the merge actions see the new
   * state. Each call replaces the notifier's listener with a fresh ComparisonRunner.
   */
  public void setState(DualSideController state) {
    Preconditions.checkNotNull(state);
    this.state = state;
    leftEditor.setDocument( state.getLeftSide() );
    rightEditor.setDocument( state.getRightSide() );
    leftEditor.getEditor().setEnabled( state.isLeftEnabled() );
    rightEditor.getEditor().setEnabled( state.isRightEnabled() );
    mergeController.updateEnabled();
    stateListener = new ComparisonRunner( this, state, model );
    throttle.setListener(stateListener);
  }

  public Validatable getConfig()
  {
    return config;
  }

  /**
   * The old content is removed before the new component is added. The window is repainted only if
   * the container is already inside one, and listeners are told after the layout has changed.
   */
  public void setViewMode( ViewMode mode )
  {
    this.viewMode = mode;

    contentContainer.removeAll();
    contentContainer.addCentered( mode.createComponent( this ) );
    contentContainer.revalidate();

    Window window = SwingUtils.windowOf( contentContainer );
    if( window != null )
      window.repaint();

    for( Iterator iterator = viewListeners.iterator(); iterator.hasNext(); )
    {
      ChoiceAction listener = (ChoiceAction) iterator.next();
      listener.updateSelection( mode );
    }
  }

  public CenteredPanel getContainer()
  {
    return contentContainer;
  }

  JComponent getLeftComponent()
  {
    return leftComponent;
  }

  JComponent getRightComponent()
  {
    return rightComponent;
  }

  public ScrollSyncListener getToolbar()
  {
    return toolbar;
  }

  public void clearSelections()
  {
    // Both editors are refreshed before the pending change is flushed.
    leftEditor.getEditor().refreshAll();
    rightEditor.getEditor().refreshAll();
    throttle.flush();
  }

  /**
   * Compares again at once, as a new state does after its delay.
   */
  public void refresh()
  {
    // Scheduling comes before clearSelections, so the flush at its end acts on the change just
    // scheduled.
    throttle.schedule();
    clearSelections();
  }

  public void addListener( ChoiceAction listener )
  {
    Preconditions.checkNotNull( listener );
    viewListeners.add( listener );
    // A new listener gets the current mode at once, without waiting for the next change.
    listener.updateSelection( viewMode );
  }
}
