package calmelio;

/**
 * extends RevisionTableModel, adds a refresh method and an fullRefresh property.
 */
public abstract class RefreshableTableModel extends RevisionTableModel {

  private boolean fullRefresh;

  protected RefreshableTableModel() { }

  public final void setFullRefresh(boolean fullRefresh) {
    this.fullRefresh = fullRefresh;
  }

  /**
   * Refreshes the model
   */
  public final void refresh() {
    fireTableDataChanged();
    // Listeners are notified first. The refreshing flag is reset only in full-refresh mode and
    // only when a render context exists.
    if (fullRefresh && getRenderContext() != null) {
      getRenderContext().setRefreshing(false);
    }
  }

  /**
   * Computes the width of the given column.
   */
  public abstract int getColumnWidth(int column, int rowCount, int border, boolean top);
}
