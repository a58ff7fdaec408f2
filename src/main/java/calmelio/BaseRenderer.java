package calmelio;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A named column renderer that shows each value's text and icon in its label.
 */
abstract class BaseRenderer implements TableCellRenderer {
  /**
   * One label is reused for every cell, so each call sets both text and icon.
   */
  private final JLabel component;

  BaseRenderer(String name, CellStyle style, JLabel component, BaseRenderer alignBy, boolean selectOn) {
    // The name, style, alignment and selection flag are not used by any renderer yet.
    this.component = component;
  }

  protected abstract boolean isEditable(Object data);

  protected abstract boolean isSelectable(Object data);

  protected abstract void setValue(Object data, boolean selected);

  public abstract int getRowCount();

  protected abstract String getText(Object data);

  protected abstract Icon getIcon(Object data);

  public abstract int compare(Object o1, Object o2, boolean reverse);

  public abstract KeyBindings getKeymap();

  protected abstract boolean isVisible(Object data);

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    boolean visible = isVisible(value);
    // An invisible value gets neither text nor icon, which also clears whatever the shared label
    // showed for the previous cell.
    component.setText(visible ? getText(value) : null);
    component.setIcon(visible ? getIcon(value) : null);
    return component;
  }
}
