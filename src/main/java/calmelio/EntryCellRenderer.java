/*
 * Fills the revision column with an entry's revision text and adds the shared sticky icon only for
 * sticky entries.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Renders an entry's revision, with a sticky icon for sticky entries.
 */
final class EntryCellRenderer extends LabelIconCellRenderer {
  public EntryCellRenderer() {
    super(ColumnNames.revisionColumn());
  }

  /**
   * Returns no icon for a null entry or a non-sticky one.
   */
  protected Icon getIcon(final Entry value) {
    if (value == null) {
      return null;
    } else if (!value.isSticky()) {
      return null;
    } else {
      return IconCache2.getInstance().getStickyIcon();
    }
  }

  protected String getLabel(final Entry value) {
    return value.getRevision();
  }

  /**
   * The cell value is cast to Entry before its text or icon is taken.
   */
  @Override protected String getCellText(Object ctx) {
    return getLabel((Entry) ctx);
  }

  @Override protected Icon getCellIcon(Object ctx) {
    return getIcon((Entry) ctx);
  }
}
