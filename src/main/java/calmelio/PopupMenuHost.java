/*
 * Scroll pane around an AutoscrollTree that takes its popup menu from the tree's provider and
 * falls back to the scroll pane's own menu when the tree has none.
 */
package calmelio;

import javax.swing.JPopupMenu;

public class PopupMenuHost extends FocuslessScrollPane {
  private final AutoscrollTree model;

  public PopupMenuHost(final AutoscrollTree model) {
    super(model);
    this.model = model;

    SwingUtils.lockSizeToPreferred(this);
  }

  @Override
  public JPopupMenu getPopupMenu() {
    final MenuProvider provider = model.getPopupProvider();

    if (provider == null) {
      return super.getPopupMenu();
    }

    return provider.getPopupMenu();
  }

  public AutoscrollTree getModel() {
    return model;
  }
}
