package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener for the controller. Forwards cursor key events to the table.
 *
 */
final class EnterKeyAdapter extends KeyAdapter {

    final AutoScrollTable context;

    EnterKeyAdapter(AutoScrollTable ctxt) {
        this.context = ctxt;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        int modifiers = event.getModifiers();
        int keyCode = event.getKeyCode();

        // Only navigation keys reach the table; other keys stay with the source component.
        if (keyCode == KeyEvent.VK_UP ||
            keyCode == KeyEvent.VK_DOWN ||
            keyCode == KeyEvent.VK_PAGE_UP ||
            keyCode == KeyEvent.VK_PAGE_DOWN ||
            // Home/End are only forwarded together with the accelerator modifier
            (keyCode == KeyEvent.VK_HOME && modifiers == AcceleratorConfig.acceleratorMask) ||
            (keyCode == KeyEvent.VK_END && modifiers == AcceleratorConfig.acceleratorMask)) {
            context.processKeyEvent(event);
        }
    }
}
