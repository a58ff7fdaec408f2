/*
 * Builds a three-pane merge view. It holds left, middle and right EditorViewports, each wrapped in
 * a ScrollMarkerBar and paired with a caller-supplied view, all sharing one color scheme. Two
 * DiffPanels link left to right and middle to right. A ComponentFocusTracker spans all three
 * viewports. The current MergeLayout builds the visible component from this panel's getters, and
 * setMode swaps it and tells every registered ModeToggle. show loads one model's three documents
 * and creates a SessionController, which the delayed DocumentChangeNotifier then reports to.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class MergeTreePanel
implements ViewFactory,
Resettable {

    /**
     * Raw set of ModeToggle listeners; each gets the mode when added and on every setMode.
     */
    private final Set listeners = new HashSet();
    private final CenteredPanel contentPanel = new CenteredPanel();
    private final EditorViewport leftTree;
    private final JComponent leftView;
    private final ScrollMarkerBar leftWrapper;
    private final EditorViewport middleTree;
    private final JComponent middleView;
    private final ScrollMarkerBar middleWrapper;
    private final EditorViewport rightTree;
    private final JComponent rightView;
    private final ScrollMarkerBar rightWrapper;
    private final DiffPanel leftSyncer;
    private final DiffPanel rightSyncer;
    private final ComponentFocusTracker treeModel;
    private final DocumentChangeNotifier scroller;
    private final CompareEditorSettings context;
    private final Validatable options;
    private final ScrollSyncListener treeListener;
    /**
     * Model most recently passed to show; null before the first call.
     */
    private StatusPanelModel currentModel;
    private MergeLayout mode;
    /**
     * Session from the latest show; null until then, which cancelCurrent allows for.
     */
    private SessionController currentResult;

    public MergeTreePanel( JComponent leftView ,JComponent middleView, JComponent rightView , CompareEditorSettings context , FontSettings fontSettings , ColorScheme2 colors , EditorSettings options , Validatable viewEnabled ) {
        this.context = Preconditions.checkNotNull(context);
        this.options = Preconditions.checkNotNull(viewEnabled);
        // One shared scheme built from the compare text settings keeps fonts and colors the same
        // in all three panes.
        ColorScheme4 treeContext = new ColorScheme4(context.getTextSettings(), fontSettings, colors);
        this.leftTree = EditorViewport.create( treeContext, options);
        this.leftWrapper = new ScrollMarkerBar(this.leftTree);
        this.leftView = leftView;
        // The middle and right panes use createRight, while only the left uses create.
        this.middleTree = EditorViewport.createRight(treeContext, options);
        this.middleWrapper = new ScrollMarkerBar( this.middleTree );
        this.middleView = middleView;
        this.rightTree = EditorViewport.createRight( treeContext , options);
        this.rightWrapper = new ScrollMarkerBar( this.rightTree );
        this.rightView = rightView;
        this.treeModel = new ComponentFocusTracker( this.leftTree, this.middleTree , this.rightTree);
        // The left syncer pairs the left pane with the right one, not the middle, and takes true
        // where the right syncer takes false.
        this.leftSyncer = new DiffPanel( this.leftTree, this.rightTree, true, viewEnabled);
        this.rightSyncer = new DiffPanel( this.middleTree , this.rightTree, false, viewEnabled);
        this.treeListener = new ScrollSyncListener( this );
        // Helpers are set up only after all three viewports and syncers exist.
        this.leftTree.getEditor().initHelpers();
        this.middleTree.getEditor().initHelpers();
        this.rightTree.getEditor().initHelpers();
        // Every scroll pane gets the same fixed 250 by 200 size.
        SwingUtils.setFixedSize(this.leftTree.getScrollPane(), new Dimension(250, 200));
        SwingUtils.setFixedSize(this.middleTree.getScrollPane(), new Dimension(250, 200));
        SwingUtils.setFixedSize(this.rightTree.getScrollPane(), new Dimension(250, 200));
        // The notifier works with a 250 delay; reset() runs it at once.
        this.scroller = new DocumentChangeNotifier(this, 250);
        // Must come last, because the layout builds its component from this panel's fields through
        // the getters.
        this.setMode(MergeLayout.ALL);
    }

    @Override
	public void reset() {
        // Every editor is refreshed first, so the notifier run that follows sees current content.
        this.leftTree.getEditor().refreshAll();
        this.middleTree.getEditor().refreshAll();
        this.rightTree.getEditor().refreshAll();
        this.scroller.cancel();
        this.scroller.execute();
    }

    @Override
	public ComponentFocusTracker getView() {
        return this.treeModel;
    }

    /**
     * The node is either a RevisionPair or a TreeNodeHolder wrapping one; any other type fails the
     * cast. The left pane resolves the pair's first side, the middle its second side, and the
     * right pane the pair itself. A missing pair or side gives null.
     */
    public DualSource resolveNode( EditorViewport tree , ResourceNode node ) {
        RevisionPair first;
        if (node instanceof RevisionPair) {
            first = (RevisionPair) node;
        } else {
			first = ((TreeNodeHolder) node).getNode();
        }
        if (first == null) {
            return null;
        }
        Document2 document = tree.getDocument();
        if ( tree == this.leftTree || tree == this.middleTree ) {
            TreeNodeHolder second= tree == this.leftTree ? first.getFirst() : first.getSecond();
            if (second != null) {
                return EntryNavigator.resolveEntry(document, second);
            }
			return null;
        }
		return EntryNavigator.resolveEntry(document, first);
    }

    public EditorViewport getLeftTree() {
        return this.leftTree;
    }

    public CodeEditor getLeftModel() {
        return this.leftTree.getEditor();
    }

    public EditorViewport getMiddleTree() {
        return this.middleTree;
    }

    public EditorViewport getRightTree() {
        return this.rightTree;
    }

    public CodeEditor getRightModel() {
        return this.rightTree.getEditor();
    }

    public JComponent getContentPanel() {
        return this.contentPanel;
    }

    public void setMode( MergeLayout mode ) {
        this.mode = mode;
        this.contentPanel.removeAll();
        this.contentPanel.addCentered(mode.createComponent(this));
        this.contentPanel.revalidate();
        // No window exists before the panel is added to one, so the repaint is skipped then.
        Window w = SwingUtils.windowOf(this.contentPanel);
        if (w != null) {
            w.repaint();
        }
        // Listeners are told after the new layout is in place.
        for ( ModeToggle listener : (Set<ModeToggle>) this.listeners ) {
            listener.setMode(mode);
        }
    }

    public JScrollPane getLeftScroll() {
        return this.leftTree.getScrollPane();
    }

    public Validatable getOptions() {
        return this.options;
    }

    public JComponent getLeftView() {
        return this.leftView;
    }

    public JComponent getMiddleView() {
        return this.middleView;
    }

    public JComponent getLeftWrapperPanel() {
        return this.leftWrapper;
    }

    public JComponent getMiddleWrapperPanel() {
        return this.middleWrapper;
    }

    public JComponent getRightView() {
        return this.rightView;
    }

    public JComponent getMiddleScroll() {
        return this.middleTree.getScrollPane();
    }

    public JComponent getRightScroll() {
        return this.rightTree.getScrollPane();
    }

    public JComponent getRightWrapperPanel() {
        return this.rightWrapper;
    }

    public JComponent getLeftSyncer() {
        return this.leftSyncer;
    }

    public JComponent getRightSyncer() {
        return this.rightSyncer;
    }

    /**
     * Documents are set in order left, middle, right. The previous SessionController is replaced
     * without a stop call; cancelCurrent is what stops one.
     */
    public void show( StatusPanelModel model , SelectionListener3 selectionListener , Runnable callback ) {
        EdtUtils.assertEdt();
        this.leftTree.setDocument(model.getFirstModel());
        this.middleTree.setDocument(model.getSecondModel());
        this.rightTree.setDocument(model.getThirdModel());
        this.currentModel = model;
        this.currentResult = new SessionController( model, selectionListener, this.context, new ModelBinding( this.treeModel, callback));
        // From here the delayed notifier reports document changes to this session.
        this.scroller.setListener(this.currentResult);
    }

    public void addListener( ModeToggle listener ) {
        Preconditions.checkNotNull(listener);
        this.listeners.add(listener);
        // The new listener is synced to the current mode at once; a duplicate is not added again
        // but still gets this call.
        listener.setMode(this.mode);
    }

    public void cancelCurrent() {
        if (this.currentResult != null) {
            this.currentResult.stop();
        }
    }

    @Override
	public DualSource create( EditorViewport tree , IndexedItem request ) {
        // The request must be a ResourceNode, or the cast fails.
        return this.resolveNode( tree, (ResourceNode) request);
    }
}
