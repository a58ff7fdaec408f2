/*
 * Fixed set of three horizontal alignments, each pairing a display label with a Swing alignment
 * constant. The constant is applied to text fields, or to labels either as text alignment or as
 * text position relative to the icon.
 */
package calmelio;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class TextAlign {

  public static final TextAlign LEFT = new TextAlign("Left", JTextField.LEFT);
  public static final TextAlign CENTER = new TextAlign("Center", JTextField.CENTER);
  public static final TextAlign RIGHT = new TextAlign("Right", JTextField.RIGHT);

  private final String label;

  private final int alignment;

  private TextAlign(String value, int a) {
    label = value;
    alignment = a;
  }

  @Override
  public String toString() {
    return label;
  }

  public void setAlignment(JTextField localPref) {
    localPref.setHorizontalAlignment(alignment);
  }

  public void setAlignment(JLabel field) {
    field.setHorizontalAlignment(alignment);
  }

  public void setTextPosition(JLabel field) {
    field.setHorizontalTextPosition(alignment);
  }
}
