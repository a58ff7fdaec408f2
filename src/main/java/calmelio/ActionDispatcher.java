/*
 * Turns every action event into an EditClearer that runs later on the Swing event thread and can
 * reach the owning UndoRedoSupport through this dispatcher.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ActionDispatcher implements ActionListener
{
  final UndoRedoSupport owner;

  ActionDispatcher(final UndoRedoSupport undoRedoSupport)
  {
    this.owner = undoRedoSupport;
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    // invokeLater queues the clearer behind events already pending, so it runs after the current
    // event has finished.
    SwingUtilities.invokeLater(new EditClearer(this));
  }
}
