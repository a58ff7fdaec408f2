package calmelio;

import javax.swing.JSplitPane;

/**
 * Moves the split pane's divider to its maximum location, so the first component takes the most
 * space.
 */
public class SplitPaneMaximizeAction extends TimedAction2 {

    private final JSplitPane splitPane;

    public SplitPaneMaximizeAction(JSplitPane splitPane) {
        Preconditions.checkNotNull((Object)splitPane);
        this.splitPane = splitPane;
    }

    @Override
    public void run3() {
        this.splitPane.setDividerLocation(this.splitPane.getMaximumDividerLocation());
    }
}
