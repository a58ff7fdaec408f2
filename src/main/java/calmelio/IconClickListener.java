/*
 * When the mouse is released over the label's icon while the ToggleCellEditor is editable, flips
 * the editor's checked state.
 */
package calmelio;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

final class IconClickListener extends MouseAdapter {
  private final ToggleCellEditor editor;
  private final JLabel label;

  public IconClickListener(ToggleCellEditor editor, JLabel label) {
    Preconditions.checkNotNull(editor);
    this.label = label;
    this.editor = editor;
  }

  public void mouseReleased(MouseEvent e) {
    try {
      if (!isOnIcon(e)) {
        return;
      }
      editor.setChecked(!editor.isChecked());
    } finally {
      editor.stopCellEditing();
    }
  }

  private boolean isOnIcon(MouseEvent e) {
    if (!editor.isEditable()) {
      return false;
    }
    Icon icon = label.getIcon();
    if (icon == null) {
      return false;
    }
    // The icon box starts at the label's left and top insets. For example, insets 2 and 3 with a
    // 16×16 icon give x bounds 2 and 18 and y bounds 3 and 19, which are then checked with
    // RangeUtils.inRange.
    int left = label.getInsets().left;
    int top = label.getInsets().top;
    Point point = e.getPoint();
    if (!RangeUtils.inRange(left, point.x, left + icon.getIconWidth())) {
      return false;
    }
    return RangeUtils.inRange(top, point.y, top + icon.getIconHeight());
  }
}
