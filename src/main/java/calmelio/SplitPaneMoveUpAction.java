/*
 * Action that moves the divider up by 10 pixels, never past the minimum location; from 15 with a
 * minimum of 10 it stops at 10.
 */
package calmelio;

import javax.swing.JSplitPane;

/**
 * Moves up the divider of a certain split pane
 */
public class SplitPaneMoveUpAction extends TimedAction2 {

  private final JSplitPane splitPane;

  public SplitPaneMoveUpAction(JSplitPane pane) {
    Preconditions.checkNotNull(pane);

    splitPane = pane;
  }

  @Override
  public void run3() {
    int minLoc = splitPane.getMinimumDividerLocation();
    int dividerLoc = Math.max(minLoc, splitPane.getDividerLocation() - 10);
    splitPane.setDividerLocation(dividerLoc);
  }
}
