package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The labels over the compare view: the first and the second side of the comparison selected in
 * the file table, as the label provider names them. They follow the selection sync.
 */
final class LogViewPanel implements ObjectListener {

  private final LabelProvider3 labels;
  private final SelectionSync4 sync;
  /**
   * The single space keeps the label's height while no text is shown.
   */
  private final JLabel firstLabel = new JLabel(" ");
  private final JLabel secondLabel = new JLabel(" ");
  private final JPanel panel;

  LogViewPanel(ComparePanel view, LabelProvider3 labels, SelectionSync4 sync) {
    this.labels = Preconditions.checkNotNull(labels);
    this.sync = Preconditions.checkNotNull(sync);
    // Each label is tied to its side's editor.
    firstLabel.setLabelFor(view.getLeftEditor().getEditor());
    secondLabel.setLabelFor(view.getRightEditor().getEditor());
    GridPanelBuilder builder = new GridPanelBuilder();
    builder.growColumnAt(0);
    builder.add(firstLabel, 0, builder.indexAt(0));
    builder.add(secondLabel, 0, builder.indexAt(0));
    panel = (JPanel) builder.getContainer();
    // Registered after both labels exist. Until the first event both labels show a single space.
    sync.addListener(this);
  }

  public JComponent getComponent() {
    return panel;
  }

  @Override
  public void onObject(Object source) {
    Object selected = sync.getSelected();
    if (selected == null) {
      firstLabel.setText(" ");
      secondLabel.setText(" ");
    }
    else {
      firstLabel.setText(labels.getLabel(selected));
      // The second label gets the label provider's tooltip text for the selection.
      secondLabel.setText(labels.getTooltip(selected));
    }
  }
}
