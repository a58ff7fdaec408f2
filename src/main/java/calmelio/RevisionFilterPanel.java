package calmelio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * The chooser of the "colour by revision" view: the revisions seen in the annotation; the chosen
 * one becomes the owner's threshold.
 */
final class RevisionFilterPanel {
  private final HighlightingCellRenderer owner;
  private final RevisionStatistics statistics;
  private final JComboBox revisions = new JComboBox();
  /**
   * Set while refresh rebuilds the combo box, so the action events it fires during the rebuild do
   * not push a threshold back to the owner.
   */
  private boolean updating;

  RevisionFilterPanel(final HighlightingCellRenderer owner, RevisionStatistics statistics, ListCellRenderer renderer) {
    this.owner = owner;
    this.statistics = statistics;
    revisions.setRenderer(renderer);
    revisions.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (!updating) {
          owner.setThreshold((ComparableKey) revisions.getSelectedItem());
        }
      }
    });
  }

  JComponent createPanel() {
    final JPanel panel = new JPanel(new BorderLayout());
    panel.add(revisions, BorderLayout.CENTER);
    return panel;
  }

  /**
   * Reloads the revisions of the statistics, keeping the threshold selected when it is still there.
   */
  void refresh() {
    // The finally clears the flag even if loading fails, so later choices by the user still reach
    // the owner.
    updating = true;
    try {
      revisions.setModel(new DefaultComboBoxModel(statistics.getFilenames().toArray()));
      revisions.setSelectedItem(owner.getThreshold());
    } finally {
      updating = false;
    }
  }
}
