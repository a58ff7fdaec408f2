package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A list that allows  selecting multiple items.
 */
public final class SelectableItemList extends ItemTableModel {

  /** Creates a new list using the given items and enablement. */
  public static SelectableItemList create(List items, boolean enabled) {
    Preconditions.checkNotNull(items);

    SelectableItemList n = new SelectableItemList(items);

    // populate runs after the constructor has stored the items, since the column names are built
    // from them.
    n.populate();
    n.setEnabledRows(enabled);
    return n;
  }

  private final Set           disabledItems = new HashSet();
  private final List          items;

  private SelectableItemList(List items) {
    this.items = items;
  }

  @Override
  protected String[] getColumnNames() {
    // Each item must be a ColumnDefinition; one column name is produced per item, in list order.
    String[] names = new String[items.size()];

    for (int i = 0; i < names.length; i++) {
      names[i] = ((ColumnDefinition) items.get(i)).getName();
    }
    return names;
  }

  @Override
  public List getItems() {
    return Collections.unmodifiableList(items);
  }

  @Override
  public boolean isEnabled(int row) {
    // Rows whose item is in disabledItems are disabled; an empty set leaves every row enabled.
    return !disabledItems.contains(items.get(row));
  }

  /** Returns the largest preferred height of the items. */
  public int maxHeight() {
    // Starts at 0, so an empty list yields a height of 0.
    int height = 0;

    for (Iterator i = items.iterator(); i.hasNext();) {
      ColumnDefinition item = (ColumnDefinition) i.next();

      height = Math.max(height, item.measureHeight());
    }
    return height;
  }
}
