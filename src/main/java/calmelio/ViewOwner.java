package calmelio;

import java.awt.Point;

import javax.swing.JViewport;

/**
 * Owner of a scrolled view that its commit and reload actions act on. A view position stored in
 * pendingViewPosition is applied once, by {@link ViewPositionRestorer}.
 */
abstract class ViewOwner {

  /**
   * Null while no position is pending; left package-private so ViewPositionRestorer can use it.
   */
  Point pendingViewPosition;

  abstract JViewport getView();

  abstract void commit();

  abstract void reload();
}
