package calmelio;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

class StableForegroundLabel extends JLabel {
  final TitledPanel2 owner;

  StableForegroundLabel(TitledPanel2 owner, String text, Icon icon, int alignment) {
    super(text, icon, alignment);
    this.owner = owner;
  }

  // Make sure that the label's foreground color stays the way it was set before.
  // Otherwise it will be overridden when the look&feel is changed.
  public @Override void updateUI() {
    // The look-and-feel update would reset the foreground, so it is saved and put back after the
    // update.
    Color oldForeground = getForeground();
    super.updateUI();
    setForeground(oldForeground);
  }
}
