/*
 * Keeps the list of visible table columns, as ColumnDefinitions taken from allColumns, in step
 * with the table's Swing column model. It works in both directions. setItems and the reset and
 * apply methods rebuild the column model from visibleColumns. refreshVisibleColumns rebuilds
 * visibleColumns from the column model. The updating flag, held during a rebuild, stops the second
 * direction from running while the first one changes the model. A ColumnModelListener is
 * registered on the table's column model at construction.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public final class ColumnSelectionModel implements ChoiceModel {
  private final List visibleColumns = new ArrayList();
  private final List allColumns;
  private final AutoScrollTable table;
  /**
   * Set only inside rebuildColumns, so that refreshVisibleColumns ignores the model changes made
   * there.
   */
  private boolean updating;

  public ColumnSelectionModel(final List all, final AutoScrollTable table) {
    Preconditions.checkNotNull(all);
    Preconditions.checkNotNull(table);

    this.allColumns = all;
    this.table = table;
    final TableColumnModel columnModel = table.getColumnModel();
    columnModel.addColumnModelListener(new ColumnModelListener(this));
  }

  public String columnName(ColumnDefinition column) {
    return column.getName();
  }

  @Override
  public List getSelectedItems() {
    return Collections.unmodifiableList(visibleColumns);
  }

  @Override
  public List getItems() {
    return Collections.unmodifiableList(allColumns);
  }

  @Override
  public void setItems(final List visibleColumns) {
    // Despite its name, existingColumns ends up holding only the columns that were not visible
    // before. For example, old [A,B] and new [B,C] give {C}, so only C is fitted in
    // rebuildColumns.
    final Set existingColumns = new HashSet(visibleColumns);
    existingColumns.removeAll(this.visibleColumns);
    this.visibleColumns.clear();
    this.visibleColumns.addAll(visibleColumns);
    rebuildColumns(existingColumns);
  }

  /**
   * Puts the included columns first, in request order, then every column named in neither list
   * whose index passes isRowSelectable, in allColumns order. Names not found are ignored. Example:
   * all [A,B,C,D], include ["C"], exclude ["A"], and isRowSelectable true for A and B only, give
   * [C,B].
   */
  public void applyColumnChanges(final List include, final List exclude) {
    final List visible = new ArrayList();
    final List invisible = new ArrayList(allColumns);

    ColumnDefinition column;
    for (Iterator it = include.iterator(); it.hasNext();) {
      column = findColumn((String) it.next(), allColumns);
      if (column == null) {
        continue;
      }
      visible.add(column);
      invisible.remove(column);
    }
    // exclude the 'exclude' columns
    for (Iterator it = exclude.iterator(); it.hasNext();) {
      column = findColumn((String) it.next(), allColumns);
      if (column == null) {
        continue;
      }
      invisible.remove(column);
    }

    // Now 'invisible' only contains those columns that were 
    // neither requested by 'add' nor 'exclude'
    final RevisionTableModel model = table.getTableModel();
    for (Iterator it = invisible.iterator(); it.hasNext();) {
      column = (ColumnDefinition) it.next();
      // The index into allColumns is also used as the index into the table model.
      if (!model.isRowSelectable(allColumns.indexOf(column))) {
        continue;
      }
      // this one needs to be added, too
      visible.add(column);
    }
    setItems(visible);
  }

  /**
   * Returns the visible columns by name.
   */
  public List getVisibleNames() {
    final List result = new ArrayList(visibleColumns.size());
    for (Iterator it = visibleColumns.iterator(); it.hasNext();) {
      result.add(((ColumnDefinition) it.next()).getName());
    }
    return result;
  }

  /**
   * Returns the hidden columns by name.
   */
  public List getHiddenNames() {
    // Hidden names come out in allColumns order.
    final List result = new ArrayList(allColumns.size());
    ColumnDefinition column;
    for (Iterator it = allColumns.iterator(); it.hasNext();) {
      column = (ColumnDefinition) it.next();
      if (visibleColumns.contains(column)) {
        continue;
      }
      result.add(column.getName());
    }
    return result;
  }

  public boolean hasColumn(String columnName) {
    // Only visible columns are searched, so a hidden column gives false.
    return findColumn(columnName, visibleColumns) != null;
  }

  public void resetColumns() {
    final List columns = new ArrayList();
    final RevisionTableModel model = table.getTableModel();
    // Capping at the smaller count keeps i valid both for the table model and for allColumns.
    final int n = Math.min(model.getColumnCount(), allColumns.size());
    for (int i = 0; i < n; ++i) {
      if (model.isRowSelectable(i)) {
        columns.add(allColumns.get(i));
      }
    }

    setItems(columns);
  }

  /**
   * Linear search that returns the first column whose name matches, or null.
   */
  private ColumnDefinition findColumn(final String name, final List columns) {
    ColumnDefinition column;
    for (Iterator it = columns.iterator(); it.hasNext();) {
      column = (ColumnDefinition) it.next();
      if (Comparisons.equal((Object) name, (Object) column.getName())) {
        return column;
      }
    }
    return null;
  }

  /**
   * Returns at once during a rebuild. Otherwise it rebuilds visibleColumns in view order from the
   * column model, skipping model indexes outside 0..allColumns.size()-1.
   */
  final void refreshVisibleColumns() {
    if (updating) {
      return;
    }

    visibleColumns.clear();

    int modelIndex;
    final TableColumnModel columnModel = table.getColumnModel();
    for (int i = 0; i < columnModel.getColumnCount(); ++i) {
      modelIndex = columnModel.getColumn(i).getModelIndex();
      if (RangeUtils.inRange(0L, modelIndex, allColumns.size() - 1)) {
        visibleColumns.add(allColumns.get(modelIndex));
      }
    }
  }

  /**
   * Empties the column model, then adds one column per visible definition whose allColumns index
   * is within the table model's column count. Only after all columns are in are the newly shown
   * ones fitted. The finally block clears updating even if a step throws.
   */
  private void rebuildColumns(final Set existingColumns) {
    updating = true;
    try {
      final TableColumnModel columnModel = table.getColumnModel();
      final TableModel model = table.getTableModel();
      while (columnModel.getColumnCount() > 0) {
        columnModel.removeColumn(columnModel.getColumn(0));
      }
      final List newColumns = new ArrayList(existingColumns.size());
      int index;
      ColumnDefinition definition;
      TableColumn column;
      for (Iterator it = visibleColumns.iterator(); it.hasNext();) {
        definition = (ColumnDefinition) it.next();
        index = allColumns.indexOf(definition);
        // A definition outside the model's column range stays in visibleColumns but gets no table
        // column.
        if (!RangeUtils.inRange(0L, index, model.getColumnCount() - 1)) {
          continue;
        }
        column = table.getColumnAt(index);
        table.addColumn(column);

        if (existingColumns.contains(definition)) {
          newColumns.add(column);
        }
      }
      for (Iterator it = newColumns.iterator(); it.hasNext();) {
        column = (TableColumn) it.next();
        table.fitVisibleColumn(column);
      }
    } finally {
      updating = false;
    }
  }

  @Override
  public String getLabel(Object o) {
    // Any object other than a ColumnDefinition fails with ClassCastException.
    return columnName((ColumnDefinition)o);
  }
}
