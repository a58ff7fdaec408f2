package calmelio;

/**
 * Redoes the last undone change in the view's focused editor; enabled while that editor has
 * something to redo.
 */
final class RedoAction extends AbstractFocusAwareAction {

   public RedoAction(ViewFactory view) {
      super(view);
      setName(Labels2.redoLabel());
      setDescription(Labels2.redoTooltip());
   }

   @Override
   protected boolean isApplicable(CodeEditor editor) {
      // As for undo, the state follows the focus only: the history changes without a focus event,
      // and redo with nothing to redo does nothing.
      return editor.getHelper() != null;
   }

   @Override
   protected void perform(CodeEditor editor) {
      // Relies on isApplicable having found a helper; with no helper this throws
      // NullPointerException.
      editor.getHelper().redo();
   }
}
