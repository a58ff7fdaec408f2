/*
 * Ctrl+End action on a diagram panel that selects the last item ListNodes.findLast finds on the
 * controller's canvas, or the canvas itself when none is found.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveEndAction2 extends TimedAction2
{
  private final SelectionHighlighter target;

  /* ----- constructor ----- */

  public static void install( DiagramPanel panel )
  {
    MoveEndAction2 action = new MoveEndAction2( panel.getController() );
    KeyStroke accelerator = KeyStroke.getKeyStroke( KeyEvent.VK_END, InputEvent.CTRL_MASK );
    SwingUtils.bindActionTo( panel, action, accelerator, "moveMainTrunkEnd" );
  }

  private MoveEndAction2( SelectionHighlighter target )
  {
    this.target = target;
  }

  /* ----- TimedAction2 ----- */

  @Override
  public void run3()
  {
    SortableItem previous = ListNodes.findLast( target.getCanvas() );
    // With no last item, the canvas itself is selected, so a selection is always made.
    target.setSelected( previous != null ? previous : target.getCanvas() );
  }
}
