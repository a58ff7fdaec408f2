/*
 * Hands both pressed and typed key events to the owner's handleKeyEvent, so one character key
 * reaches the owner twice.
 */
package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards all key events to the owner.
 */
class KeyHandler extends KeyAdapter
{
   final TypeAheadSupport owner;

   KeyHandler(TypeAheadSupport owner)
   {
      this.owner = owner;
   }

   @Override
   public void keyPressed(KeyEvent keyEvent)
   {
      owner.handleKeyEvent(keyEvent);
   }

   @Override
   public void keyTyped(KeyEvent keyEvent)
   {
      owner.handleKeyEvent(keyEvent);
   }
}
