/*
 * Enabled only for editors that report at least one line. On perform it opens a GotoLinePanel
 * owned by owner, and on confirmation scrolls to the chosen line and gives the editor the focus
 * back.
 */
package calmelio;

/**
 * Asks for a line number and moves the caret of the focused editor to that line.
 */
final class GotoLineAction extends AbstractFocusAwareAction {

	private final SelectionHandler3 validation;
	private final SelectionHandler5 owner;

	GotoLineAction(ViewFactory view, SelectionHandler3 validation, SelectionHandler5 owner) {
		super(view);
		this.validation = Preconditions.checkNotNull(validation);
		this.owner = Preconditions.checkNotNull(owner);
		setName(Labels2.goToLineMenuText());
		setDescription(Labels2.goToLineTooltip());
	}

	@Override
	protected boolean isApplicable(CodeEditor editor) {
		return editor.getLineCount() > 0;
	}

	@Override
	protected void perform(CodeEditor editor) {
		TextBlockRoot lines = editor.getSourceDocument().getRoot();
		// Math.max keeps the value passed to the panel at 1 or more, even if the document root
		// reports zero lines.
		GotoLinePanel panel = new GotoLinePanel(validation, Math.max(1, lines.getLineCount()));
		if (!DialogHelper.isDialogConfirmed(panel, owner)) {
			return;
		}
		// The panel's value is reduced by one before scrolling, so entering 10 passes 9.
		editor.scrollToLine(panel.getValue() - 1);
		editor.requestFocusInWindow();
	}
}
