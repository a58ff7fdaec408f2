/*
 * Action that moves the split pane divider down by 10 pixels, capped at the pane's maximum
 * location; from 395 with a maximum of 400 it stops at 400.
 */
package calmelio;

import javax.swing.JSplitPane;

/**
 * Moves down the divider of a certain split pane
 */
public class SplitPaneMoveDownAction extends TimedAction2 {

  private final JSplitPane splitPane;

  public SplitPaneMoveDownAction(JSplitPane pane) {
    Preconditions.checkNotNull(pane);

    splitPane = pane;
  }

  @Override
  public void run3() {
    int maxLoc = splitPane.getMaximumDividerLocation();
    int dividerLoc = Math.min(maxLoc, splitPane.getDividerLocation() + 10);
    splitPane.setDividerLocation(dividerLoc);
  }
}
