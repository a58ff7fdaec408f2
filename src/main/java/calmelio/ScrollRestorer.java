package calmelio;

import java.awt.Rectangle;
import java.util.Collection;

/**
 * Helper that stores information about the scroll position before doing changes.
 * After calling refresh the scroll position is restored to the best effort.
 */
public final class ScrollRestorer implements Refreshable2 {

  private final AutoScrollTable view;
  private final Collection savedSelection;
  private final boolean atTop;

  public ScrollRestorer(AutoScrollTable view) {
    Checks.checkNotNull(view);

    this.view = view;

    this.savedSelection = TableSelections.visibleObjects(view);
    // Only an exact top position is restored as top; otherwise the visible objects are scrolled
    // back into view.
    this.atTop = view.getVisibleRect().getBounds().y == 0;
  }

  @Override
  public void refresh() {
    if (atTop) {
      Rectangle top = view.getVisibleRect();
      top.y = 0;
      // A one-pixel rectangle at y=0 is enough to scroll to the very top.
      top.height = 1;
      view.scrollRectToVisible(top);
    } else {
      TableSelections.scrollToObjects(view, savedSelection);
    }
  }
}
