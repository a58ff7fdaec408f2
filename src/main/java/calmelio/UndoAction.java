package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Undoes the last recorded change of a code editor, with the Undo name and the accelerator plus Z.
 */
final class UndoAction extends TimedAction2 {
   private final DocumentSync target;

   public UndoAction(DocumentSync target) {
      this.target = Preconditions.checkNotNull(target);
      setName(Labels2.undoLabel());
      setDescription(Labels2.undoTooltip());
      setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_Z, AcceleratorConfig.acceleratorMask));
   }

   @Override
   public void run3() {
      target.undo();
   }
}
