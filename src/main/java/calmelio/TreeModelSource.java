package calmelio;

import java.util.List;

/**
 * The file table's model as the tree panel uses it: the table model, its columns, the settings
 * that lay out and filter its rows, and the table's selection.
 */
public interface TreeModelSource {

  RelativeDirectoryModel getSettings();

  /**
   * @return the column handlers, in column order
   */
  List getEntries();

  SelectableItemList getItems();

  /**
   * This lets the tree panel hand the file table's selection to this model.
   */
  void setSelection(ColumnSelectTable selection);
}
