package calmelio;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * Text field delegate of the Windows look and feel for the non-classic themes: a plain text field.
 */
public final class PlainTextFieldUI extends BasicTextFieldUI {

    public static ComponentUI createUI(JComponent c) {
        // Swing calls this static factory by reflection; each component gets its own delegate.
        return new PlainTextFieldUI();
    }
}
