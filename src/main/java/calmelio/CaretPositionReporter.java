package calmelio;

import java.awt.Point;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Passes caret moves to the listener as row then column.
 */
class CaretPositionReporter implements CaretListener, FocusDependent {
   final PositionListener listener;
   final Editor2 owner;

   CaretPositionReporter(Editor2 owner, PositionListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public void caretUpdate(CaretEvent e) {
      CodeEditor editor = owner.scrollSync.getFocusedWidget();
      // The focused editor's caret is reported: the other editor's caret follows it and is left out.
      // No focused editor or no caret location means there is nothing to report.
      if (editor == null) return;
      Point location = editor.getCaretLocation();
      if (location == null) return;
      // The arguments go y first, then x.
      listener.onSizeChanged(location.y, location.x);
   }

   @Override
   public void updateState() {
      caretUpdate(null);
   }
}
