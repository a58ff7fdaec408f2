package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Undoes the last recorded change of a code editor, with the Undo name and the accelerator plus Z.
 * Built on a view, it undoes in the view's focused editor.
 */
final class UndoAction extends TimedAction2 {
   private final DocumentSync target;
   private final ViewFactory view;

   /**
    * Always undoes in this one document; view stays null.
    */
   public UndoAction(DocumentSync target) {
      this.target = Preconditions.checkNotNull(target);
      this.view = null;
      setName(Labels2.undoLabel());
      setDescription(Labels2.undoTooltip());
      setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_Z, AcceleratorConfig.acceleratorMask));
   }

   /**
    * Undoes in whichever editor has focus when the action runs; target stays null.
    */
   public UndoAction(ViewFactory view) {
      this.target = null;
      this.view = Preconditions.checkNotNull(view);
      setName(Labels2.undoLabel());
      setDescription(Labels2.undoTooltip());
      setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_Z, AcceleratorConfig.acceleratorMask));
   }

   @Override
   public void run3() {
      // Exactly one of target and view is set, depending on which constructor was used.
      if (target != null) {
         target.undo();
         return;
      }
      CodeEditor editor = view.getView().getFocusedWidget();
      // Without a focused editor the run does nothing.
      if (editor != null) {
         editor.getHelper().undo();
      }
   }
}
