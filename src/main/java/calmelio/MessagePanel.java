package calmelio;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The head of a panel: its title and text above a line for a message, shown in red when it tells
 * of an error.
 */
final class MessagePanel {
  private final String title;
  private final String text;
  private final JLabel messageLabel = new JLabel();
  /**
   * The label's foreground on creation, restored for any message that is not an error.
   */
  private final Color normalColor = messageLabel.getForeground();

  MessagePanel(String title, String text) {
    this.title = title;
    this.text = text;
  }

  JComponent createPanel() {
    FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    builder.addRow();
    builder.addGap(5);
    builder.addRow();
    builder.addGap(5);
    builder.addRow();
    // Title, text and message in rows 0, 2 and 4, with 5-pixel gaps between them.
    builder.add(WrappedTextArea.createLabel(title, Fonts.getTitleFont()), 0, 0);
    builder.add(WrappedTextArea.createLabel(text, Fonts.defaultFont()), 2, 0);
    builder.add(messageLabel, 4, 0);
    return builder.build();
  }

  void setMessage(String message, boolean error) {
    messageLabel.setText(message);
    messageLabel.setForeground(error ? Color.RED : normalColor);
  }
}
