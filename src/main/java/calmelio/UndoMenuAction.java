/*
 * Menu action labelled with the redo texts that calls redo on its DocumentSync. It is bound to the
 * platform accelerator mask plus Shift and Z, and its target must not be null.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class UndoMenuAction extends TimedAction2 {
   private final DocumentSync target;

   public UndoMenuAction(DocumentSync target) {
      this.target = Preconditions.checkNotNull(target);
      setName(Labels2.redoLabel());
      setDescription(Labels2.redoTooltip());
      setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_Z, AcceleratorConfig.acceleratorMask | InputEvent.SHIFT_MASK));
   }

   @Override
   public void run3() {
      target.redo();
   }
}
