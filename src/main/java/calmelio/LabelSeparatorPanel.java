package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Separator panel with a title text.
 * 
 */
public class LabelSeparatorPanel extends JPanel {
  /**
   * Kept so toString and setEnabled can reach the title.
   */
  private final JLabel label;

  /**
   * Creates a title separator panel not indented;
   */
  public static JComponent create(String title) {
    return new LabelSeparatorPanel(title, false);
  }

  /**
   * Creates a title separator panel, with the specified indent.
   */
  private LabelSeparatorPanel(String title, boolean indent) {
    this.label = new JLabel(title);

    JSeparator separator = new JToolBar.Separator();
    separator.setOrientation(SwingConstants.HORIZONTAL);

    GridPanelBuilder builder = new GridPanelBuilder(this);
    if (indent) {
      // Indent of 12 applies only when indent is true; create always passes false.
      builder.indexAt(12);
    }
    final int leadingIndex = builder.leadingIndex();
    builder.addField(label, leadingIndex, builder.fixedColumnAt(0));
    builder.fixedColumnAtLabelGap();
    // The separator fills the rest of the label's row.
    builder.addField(separator, leadingIndex, builder.growColumnAt(0), false, true, false, true);
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    return label.getText();
  }

  /**
   * Propagated by hand because disabling a JPanel does not disable its children.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    label.setEnabled(enabled);
  }
}
