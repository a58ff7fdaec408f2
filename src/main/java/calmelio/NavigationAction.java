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
  private final EditorViewport side;

  /**
   * Constructs an action that tracks the given side's caret and operates on
   * the other side.
   */
  protected NavigationAction(final Editor2 context, final EditorViewport launchFrom) {
    // The side must be one of the context's two sides; any other value fails the check.
    super(context.getScrollSync());
    Preconditions.checkTrue(launchFrom == context.getLeftEditor() || launchFrom == context.getRightEditor());
    this.context = context;
    this.side = launchFrom;
  }

  /**
   * Copies the changed block under the caret from this action's side over its peer block on the
   * other side.
   */
  protected final void performOn(CodeEditor sourceEditor2, TypedFileNode currentElement) {
    // Does nothing when the caret is not on a changed block.
    LinkedNode sourceElement = (LinkedNode) RevisionNavigator.findMergeAlternative(sourceEditor2, currentElement);
    if (sourceElement == null) {
      return; // early out
    }
    EditorViewport side2 = side == context.getLeftEditor() ? context.getRightEditor() : context.getLeftEditor();
    // Maps the located element to this action's side: it is used as-is if the caret is in this
    // side's editor, otherwise its peer is taken, so nodeA always belongs to side and nodeB
    // to the other side.
    LinkedNode nodeA = sourceEditor2 == side.getEditor() ? sourceElement : sourceElement.getPeer();
    LinkedNode nodeB = nodeA.getPeer();
    // The block of this side replaces its peer block on the other side.
    BlockAction.create(nodeA, side, nodeB, side2, getName2(), null, true).run3();
  }

  /**
   * Updates our enabledness state.
   */
  protected final void updateEnabled(CodeEditor sourceEditor2, TypedFileNode currentElement) {
    // Enabled only when the opposite side's content is editable and the caret is on a changed
    // block.
    boolean moveDown = (side == context.getLeftEditor() ? context.getRightEditorComponent().isEditable() : context.getLeftEditorComponent().isEditable());
    setEnabled(moveDown && RevisionNavigator.findMergeAlternative(sourceEditor2, currentElement) != null);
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
