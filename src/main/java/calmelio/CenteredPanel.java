/*
 * Panel with a BorderLayout whose gaps come from the current dialog spacing, used to hold one
 * component in its center region.
 */
package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class CenteredPanel extends JPanel {

  public CenteredPanel() {
    setLayout(new BorderLayout(DialogSpaces.getCurrent().getHorizontalGap(), DialogSpaces.getCurrent().getVerticalGap()));
    setFocusable(false);
  }
    
  public void addCentered(JComponent c) {
    add(c, BorderLayout.CENTER);
  }

}
