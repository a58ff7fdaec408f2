package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Starts the help search when Enter is pressed in the search field.
 */
final class SearchKeyListener extends KeyAdapter {
  private final OptionsPanel5 panel;

  SearchKeyListener(OptionsPanel5 panel) {
    this.panel = panel;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    // Only Enter starts the search; other keys are left to the field.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      panel.updateFromInput();
    }
  }
}
