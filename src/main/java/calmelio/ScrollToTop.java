package calmelio;

import java.awt.Rectangle;

/**
 * Scrolls a table back to its first row when refreshed; the counterpart of ScrollRestorer for a
 * reload that need not keep the scroll position.
 */
public final class ScrollToTop implements Refreshable2 {

  private final AutoScrollTable view;

  public ScrollToTop(AutoScrollTable view) {
    Checks.checkNotNull(view);
    this.view = view;
  }

  @Override
  public void refresh() {
    // The visible x and width are kept, so only the vertical position changes; a one-pixel strip
    // at y 0 scrolls to the first row.
    Rectangle top = view.getVisibleRect();
    top.y = 0;
    top.height = 1;
    view.scrollRectToVisible(top);
  }
}
