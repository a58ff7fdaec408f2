package calmelio;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;

/**
 * Name column with a check box per row: the box shows whether the row is chosen, and a click on
 * it chooses or drops the row. Only rows of the secondary selection can be changed; the others
 * show a disabled box. The next column is a twin that draws the cell being edited.
 */
abstract class SelectionColumn extends ColumnBase {
  /**
   * The twin column that draws the edited cell; null means this column is never edited.
   */
  private final SelectionColumn next;
  private ToggleCellEditor editor;

  protected SelectionColumn(String name, SelectionColumn next) {
    super(name);
    this.next = next;
  }

  /** @return whether the row's choice may be changed */
  protected abstract boolean isInSecondarySelection(Object o);

  /**
   * The text shown beside the check box.
   */
  protected abstract String getBaseName(Object o);

  protected abstract void setSelectedNode(Object o, boolean selected);

  /** @return whether the row is chosen */
  protected abstract boolean isInSelection(Object o);

  /** @return whether the row's box is shown enabled */
  protected abstract boolean isSelectedNode(Object o);

  @Override
  protected String getText(Object value) {
    return getBaseName(value);
  }

  @Override
  protected Icon getIconFor(Object value) {
    // A null row value gets no icon; otherwise the icon reflects both the enabled state and the
    // chosen state.
    return value != null
        ? CheckBoxIcons.getInstance().getIcon(value, isSelectedNode(value), isInSelection(value))
        : null;
  }

  /**
   * One editor serves every cell; a column without a twin is not edited.
   */
  @Override
  protected TableCellEditor createEditor() {
    if (next == null) {
      return null;
    }
    // Created on first use and then reused, so every cell shares one editor.
    if (editor == null) {
      editor = new ToggleCellEditor(this, next);
    }
    return editor;
  }
}
