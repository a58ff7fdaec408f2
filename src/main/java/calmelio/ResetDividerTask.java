/*
 * Timed action that, when run, moves a split pane's divider to that pane's minimum divider
 * location.
 */
package calmelio;

import javax.swing.JSplitPane;

class ResetDividerTask extends TimedAction2 {

    private final JSplitPane splitPane;

    public ResetDividerTask(final JSplitPane splitPane) {
        Preconditions.checkNotNull(splitPane);
        this.splitPane = splitPane;
    }

    @Override
    public void run3() {
        // Uses the pane's current minimum, so the result follows whatever sizes the child
        // components have at run time.
        splitPane.setDividerLocation(splitPane.getMinimumDividerLocation());
    }

}
