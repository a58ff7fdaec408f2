/*
 * Shows two documents side by side: a left and a right editor, each with a marker bar, and a
 * block-diff panel between them, all laid out in one row by buildPanel. setCurrent requests the
 * controller to display and setFocus requests a focus target; each only records state and
 * schedules the updater. syncState compares the requested controller with the one last applied and
 * loads any changed documents into both editors. It then either posts a pending focus task or
 * brings each edited editor's caret back into view. Editor change events reach stateChanged, which
 * marks the edited side dirty for that next pass.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ComparePanel
		implements ChangeListener
{

	/**
	 * Default controller built by createModel; reset switches back to this same instance.
	 */
	private final DualSideController model;

	
	private final EditorViewport leftEditor;
	private final ScrollMarkerBar leftScroll;


	private final EditorViewport rightEditor;
	private final ScrollMarkerBar rightScroll;

	private final EntryActionBinder scrollSync;

	private final BlockDiffPanel overview;


	/**
	 * Passed to the scroll sync binder, the action factory and the zoom listener, so all of them
	 * see the same focused editor.
	 */
	final ComponentFocusTracker focusTracker;
	
	
	private final ComponentList leftSpacer;
	private final ComponentList rightSpacer;
	private final ComponentList topSpacer;
	
	private final ViewFactory actions;

	private final TimedTask updater;

	
	/**
	 * Controller requested for display; null until setCurrent is called, and while it is null
	 * setFocus is ignored.
	 */
	DualSideController current;

	/**
	 * Controller whose documents and enabled states were last pushed into the editors; syncState
	 * compares it with current by identity and reloads only when they differ.
	 */
	DualSideController applied; 


	/**
	 * Pending focus request stored by setFocus: the document to focus, matched by identity against
	 * the sides of the applied controller.
	 */
	Document2 focusSide;


	/**
	 * Range to show in the focused side; syncState posts a focus task only while both this and
	 * focusSide are set.
	 */
	TextRange focusTarget;


	/**
	 * Set when the left editor reports a change; cleared by syncState once it has brought the left
	 * caret back into view.
	 */
	private boolean leftDirty;


	/**
	 * Right-side counterpart of leftDirty.
	 */
	private boolean rightDirty;




	/**
	 * Builds an empty controller: one option set flagged true and one flagged false, both using
	 * the given colors, all four boolean arguments false, and two empty block lists. Each call
	 * returns a new instance.
	 */
	public static DualSideController createModel(ColorScheme colors) {

		return (new DualSideController(
						new LineOptionSet(true, colors),
						new LineOptionSet(false, colors),
						false, false, false, false,
						new CharBlockList(),
						new CharBlockList()
						   ));
	}



	/**
	 * theme, colors and factory must be non-null, while excluded goes to the diff panel unchecked.
	 * Both editors start disabled and stay that way until syncState applies a controller that
	 * enables them.
	 */
	public ComparePanel(
			ColorScheme5 theme,
			ColorScheme colors,
			EditorSettings factory,
			Validatable excluded) {
		
		Preconditions.checkNotNull(theme);
		Preconditions.checkNotNull(colors);
		Preconditions.checkNotNull(factory);
		
		model = createModel(colors);
		leftSpacer = new ComponentList();
		rightSpacer = new ComponentList();
		topSpacer = new ComponentList();
		

		/*
			Create stacks
		*/
		leftEditor = EditorViewport.create(theme, factory);
		leftEditor.getEditor().setEnabled(false);
		leftScroll = new ScrollMarkerBar(leftEditor);
		rightEditor = EditorViewport.createRight(
				theme, factory);
		rightEditor.getEditor().setEnabled(false);
		rightScroll = new ScrollMarkerBar(rightEditor);
		focusTracker = new ComponentFocusTracker(
				leftEditor, rightEditor);

		overview = new BlockDiffPanel(
				leftEditor, rightEditor, excluded);

		scrollSync = EntryActionBinder.create(
				new DiffResultBuilder(), 
				focusTracker
				);

		actions = ResultFactory2.of(focusTracker);

		new ScrollSyncListener(actions);

		updater = new OwnerTreeTask(
				this, 25, true);

		// Listening to both editors lets stateChanged mark the edited side dirty.
		leftEditor.addChangeListener(this);


		rightEditor.addChangeListener(this);

		ZoomWheelListener.install(overview,
				focusTracker);


	}


	/**
	 * The OR-assignment keeps a flag set until syncState clears it, so several events before one
	 * refresh still count. An event from any other source changes neither flag but still schedules
	 * a refresh.
	 */
	public void stateChanged(ChangeEvent event) {

		leftDirty |= (event.getSource() == leftEditor);
		rightDirty |= (event.getSource() == rightEditor);
		
		scheduleRefresh();

	}


	public DualSideController getCurrent() {
		return (current);
	}

	/**
	 * Setting the same instance again does nothing and schedules nothing; the comparison is by
	 * identity, not equals.
	 */
	public void setCurrent(DualSideController cachedOptionSet) {

		if (cachedOptionSet == current) {
			return;
		}

		current = cachedOptionSet;
		scheduleRefresh();
	}

	public ViewFactory getActions() {
		return actions;
	}
	
	
	public EditorViewport getLeftEditor() {
		return leftEditor;
	}
	

	public EditorViewport getRightEditor() {
		return rightEditor;
	}
	

	public EditorViewport getActiveEditor() {
		return focusTracker.getFocusedComponent();
	}
	

	public void scheduleRefresh() {
		updater.schedule();
	}
	

	/**
	 * Ignored when no controller is current, or when currentSide is not one of its two documents
	 * by identity; for example, a document from a controller shown earlier is dropped.
	 */
	public void setFocus(
			Document2 currentSide,
			TextRange filterState) {

		if (current == null) {
			return;
		}

		if ((currentSide == current.getLeftSide())
			|| (currentSide == current.getRightSide())) {
			focusSide = currentSide;
			focusTarget = filterState;
			scheduleRefresh();
		}
			
	}

	
	/**
	 * If the default model is already current, setCurrent schedules nothing, yet the marker bars
	 * are still cleared.
	 */
	public void reset() {
		setCurrent(model);

		leftScroll.clearMarkers();
		rightScroll.clearMarkers();
	}


	public void repaintAll() {
		leftEditor.repaint();
		overview.repaint();
		rightEditor.repaint();
	}


	/**
	 * Returns the grid with only its columns defined; buildPanel adds the row and the components.
	 */
	public GridPanelBuilder createLayout() {
		
		GridPanelBuilder layout = new GridPanelBuilder();

		// Five columns alternate fixed and resizable, matching the five cells of the row filled in buildPanel.
		layout.addFixedRow(0, leftSpacer);
		layout.addResizableRow(1, rightSpacer);
		layout.addFixedRow(0, topSpacer);
		layout.addResizableRow(1, rightSpacer);
		layout.addFixedRow(0, leftSpacer);

		return (layout);

	}


	public void refreshEditors() {
		leftEditor.getEditor().refreshAll();
		rightEditor.getEditor().refreshAll();
	}


	public JComponent buildPanel() {

		GridPanelBuilder layout = createLayout();
		
		layout.addFillRow();

		// From left to right, row 0 holds the left markers, the left editor, the diff overview,
		// the right editor and the right markers.
		layout.add(leftScroll, 0, 0);
		layout.add(leftEditor.getScrollPane(), 0, 1);
		layout.add(overview, 0, 2);
		layout.add(rightEditor.getScrollPane(), 0, 3);
		layout.add(rightScroll, 0, 4);

		// Both scroll panes get the same fixed size, which keeps the two editors equal.
		SwingUtils.setFixedSize(
				leftEditor.getScrollPane(),
				new Dimension(250, 150)
				);
		SwingUtils.setFixedSize(
				rightEditor.getScrollPane(),
				new Dimension(250, 150)
				);

		return (layout.getContainer());
	}


	/**
	 * Moves the caret of the focused editor from the top of its document to the next change entry.
	 * With no focused editor, it only focuses the first enabled one and returns, so a second call
	 * is needed to jump. Each lookup below returns early when it finds nothing, and the method
	 * also stops when the first line has a merge alternative.
	 */
	public void jumpToFirstChange() {

		if (focusTracker.getFocusedComponent() == null) {
			focusTracker.focusFirstEnabled();
			return;
		}
		
		EditorViewport editor = focusTracker.getFocusedComponent();

		if (editor == null) {
			return;
		}
		
		/*
			Only acts when the caret is at the very top.
		*/
		CodeEditor codeEditor = editor.getEditor();
		int caretPosition = codeEditor.getCaretPosition();
		if (caretPosition != 0) return;


		TextBlockRoot root =
				codeEditor.getSourceDocument().getRoot();


		DocumentElement relevantLine =
				root.getLineByKey(caretPosition);

		if (relevantLine == null) {
			return;
		}
		
		if (RevisionNavigator.findMergeAlternative(
				codeEditor, relevantLine) != null) {
			return;
		}
		
		// The next change entry after the first line, found through the editor's layout.
		DualSource filterState = EntryNavigator.findNextEntry(
				relevantLine, root,
				(ProjectFilterSource) editor.getTextLayout()
				);

		if (filterState == null) {
			return;
		}
		
		TextRange target = DiffResultBuilder.buildResult(
				filterState, 
				(LineMatchStrategy) 
					editor.getTextLayout(),
				0.5
				);

		RevisionNavigator.focusAndSelect(editor, target,
				false);
	
	}


	/**
	 * Runs in two phases. First, if the requested controller is not the applied one, both editors
	 * load its documents and enabled states, scroll sync re-evaluates its enabled state, and the
	 * controller becomes the applied one. Second, a pending focus request is posted to run later
	 * on the event thread; if there is none, each dirty editor gets its caret back into view.
	 */
	final void syncState() {

		if (current != applied) {
			leftEditor.setDocument(current.getLeftSide());
			leftEditor.getEditor().setEnabled(
					current.isLeftEnabled()
					);

			rightEditor.setDocument(current.getRightSide());
			rightEditor.getEditor().setEnabled(
					current.isRightEnabled()
					);

			scrollSync.updateEnabled();

			applied = current;
		}

		if ((applied != null)
				&& (focusTarget != null)
				&& (focusSide != null)) {
			
			EditorViewport frame;
			// The side is matched against the applied controller by identity; if it matches
			// neither side, the task receives a null frame.
			if (focusSide == applied.getLeftSide()) {
				frame = leftEditor;
			} else if (focusSide == applied.getRightSide()) {
				frame = rightEditor;
			} else {
				frame = null;
			}
			
			SwingUtilities.invokeLater(
					new PendingFocusTask(
							this, frame
							));
			
		} else {
			// While a focus request is pending these flags stay set, so caret handling waits for a
			// pass without one.
			if (leftDirty) {
				leftDirty = false;
				keepCaretVisible(leftEditor);
			}
			if (rightDirty) {
				rightDirty = false;
				keepCaretVisible(rightEditor);
			}
			// Both flags were just cleared, so OwnerTask2 is posted unless one of them was set
			// again while a caret was being moved.
			if (leftDirty || rightDirty)
				;
			else
				SwingUtilities.invokeLater(
					new OwnerTask2(this));
		}
		
	}
	
	
	/**
	 * Keeps the caret within the visible lines. The top and bottom lines are found at the upper
	 * and lower edges of the view rectangle; when the lower edge lies past the text, the last
	 * document line is used instead. A caret inside that span is left alone; otherwise it moves to
	 * the start of the line at the middle height. Example: view y 100 and height 200 give top 100,
	 * bottom 300 and middle 200. If no line lies at the top edge, nothing changes.
	 */
	private static void keepCaretVisible(
			EditorViewport editor) {

		CodeEditor component = editor.getEditor();
		LineLayout highlighter =
				component.createHighlighter();

		Rectangle rect = editor.getViewRect();
		int top = rect.y;
		DocumentElement topLine = highlighter.elementAt(top);
		if (topLine == null) return;
		int bottom = top + rect.height;
		DocumentElement bottomLine = highlighter.elementAt(bottom);
		if (bottomLine == null) {
			TextBlockRoot rootElement =
				component.getSourceDocument().getRoot();
			bottomLine = rootElement.getLineAt(
				rootElement.getLineCount() - 1);
		}
		int caret = component.getCaretPosition();
		if ((caret >= topLine.getStartOffset())
			&& (caret <= bottomLine.getEndOffset())) {
				return;
			}
		// Move the caret to the line at the vertical middle of the view
		int midY = (top + bottom) / 2;
		DocumentElement midLine =
			highlighter.elementAt(midY);
		// Falls back to the top line when no line sits at the middle height.
		if (midLine == null) midLine = topLine;
		component.setCaretPosition(midLine.getStartOffset());
	}


}
