package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards all key events to the owner.
 */
class KeyHandler extends KeyAdapter
{
   final KeyInputPanel owner;

   KeyHandler(KeyInputPanel owner)
   {
      this.owner = owner;
   }

   @Override
   public void keyPressed(KeyEvent keyEvent)
   {
      KeyInputPanel.access$000(owner, keyEvent);
   }

   @Override
   public void keyTyped(KeyEvent keyEvent)
   {
      KeyInputPanel.access$000(owner, keyEvent);
   }
}
