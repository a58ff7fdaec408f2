package calmelio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes the component's new width to the owner on resize.
 */
class ResizeListener extends ComponentAdapter {

  final PopupMenuHost component;
  final HistoryViewer owner;

  ResizeListener(HistoryViewer d, PopupMenuHost ps1) {
    owner = d;
    component = ps1;
  }

  @Override
  public void componentResized(ComponentEvent e) {
    // Only the width follows the component; height is untouched.
    owner.windowSettings.setTreeWidth(component.getWidth());
  }

}
