package calmelio;

/**
 * An action that works on the compare editor itself and has a reference to
 * document elements showing individual files in the compared directories.
 */
public class NavigationAction extends CaretTrackingAction {
  /**
   * The context as a compare panel for easier access to its content.
   */
  private final Editor2 context;

  /**
   * The side this action navigates from.
   */
  private final CompareSide side;

  /**
   * Constructs an action that tracks the given side's caret and operates on
   * the other side.
   */
  protected NavigationAction(final Editor2 context, final CompareSide launchFrom) {
    // The side must be one of the context's two sides; any other value fails the check.
    super(context.getCaretSource());
    Preconditions.checkTrue(launchFrom == context.getLeftSide() || launchFrom == context.getRightSide());
    this.context = context;
    this.side = launchFrom;
  }

  /**
   * Updates on the other side the cursor position corresponding to the
   * position of the one on the current side.
   */
  protected final void performOn(CodeEditor sourceEditor2, TypedFileNode currentElement) {
    // Does nothing when the caret is not on a file element.
    LinkedNode sourceElement = (LinkedNode) ElementLocator.locate(sourceEditor2, currentElement);
    if (sourceElement == null) {
      return; // early out
    }
    CompareSide side2 = side == context.getLeftSide() ? context.getRightSide() : context.getLeftSide();
    // Maps the located element to this action's side: it is used as-is if the caret is in this
    // side's editor, otherwise its counterpart is taken, so nodeA always belongs to side and nodeB
    // to the other side.
    LinkedNode nodeA = sourceEditor2 == side.getEditor() ? sourceElement : sourceElement.getCounterpart();
    LinkedNode nodeB = nodeA.getCounterpart();
    LineActions.applyToLines(nodeA, side, nodeB, side2, context.getSettings().getLineMode());
  }

  /**
   * Updates our enabledness state.
   */
  protected final void updateEnabled(CodeEditor sourceEditor2, TypedFileNode currentElement) {
    // Enabled only when the opposite side's content is editable and the caret is on a file
    // element.
    boolean moveDown = (side == context.getLeftSide() ? context.getRightPanel().getContent().isEditable() : context.getLeftPanel().getContent().isEditable());
    setEnabled(moveDown && ElementLocator.locate(sourceEditor2, currentElement) != null);
  }

  /**
   * Delegates to performOn().
   */
  @Override protected void onActionPerformed(CodeEditor sourceEditor2, DocumentElement currentElement) {
    // The cast assumes the current element is a TypedFileNode and fails otherwise.
    performOn(sourceEditor2, (TypedFileNode) currentElement);
  }

  /**
   * We delegate to updateEnabled().
   */
  @Override protected void onCaretUpdate(CodeEditor sourceEditor2, DocumentElement currentElement) {
    updateEnabled(sourceEditor2, (TypedFileNode) currentElement);
  }
}
