/*
 * A label whose tooltip is its full text whenever it is narrower than its preferred width, meaning
 * the text is cut off; otherwise the usual tooltip applies.
 */
package calmelio;

import javax.swing.JLabel;

public class TruncatingLabel
  extends JLabel
{
  public TruncatingLabel() {}
  
  public TruncatingLabel(String text)
  {
    setText(text);
  }
  
  @Override
  public final String getToolTipText()
  {
    if (getWidth() < getUI().getPreferredSize(this).width) {
      return getText();
    }
    return super.getToolTipText();
  }
}
