/*
 * Holds three radio buttons in one group for no, fast and full meta-cache refresh. It maps a
 * RefreshOption onto them with restore, reads it back with save, and places them on a tab with
 * register.
 */
package calmelio;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

/**
 * The tab of a dialog that chooses whether, and how deeply, the meta-cache is refreshed before
 * the dialog's job runs on it.
 */
final class ContextHelper {
    private final JRadioButton noButton = new JRadioButton("No refresh");
    private final JRadioButton fastButton = new JRadioButton("Fast refresh");
    private final JRadioButton deepButton = new JRadioButton("Full refresh");

    ContextHelper() {
        ButtonGroup group = new ButtonGroup();
        group.add(noButton);
        group.add(fastButton);
        group.add(deepButton);
        // Starting from the default option means one button is already selected before register or
        // any later restore call.
        restore(RefreshOption.DEFAULT);
    }

    /**
     * Adds the tab to the dialog's tabbed pane.
     */
    public void register(JTabbedPane pane) {
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panel.add(noButton);
        panel.add(fastButton);
        panel.add(deepButton);
        pane.addTab(RefreshStrings.refreshMetaCacheTitle(), panel);
    }

    public void restore(RefreshOption option) {
        if (option == RefreshOption.NO) {
            noButton.setSelected(true);
        } else if (option == RefreshOption.DEEP) {
            deepButton.setSelected(true);
        } else {
            fastButton.setSelected(true);
        }
    }

    public RefreshOption save() {
        if (noButton.isSelected()) {
            return RefreshOption.NO;
        }
        // Fast is the fallback whenever neither the no nor the full button is selected.
        return deepButton.isSelected() ? RefreshOption.DEEP : RefreshOption.FAST;
    }
}
