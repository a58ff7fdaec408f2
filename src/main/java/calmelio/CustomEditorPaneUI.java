/*
 * Windows editor-pane UI delegate that paints its background through
 * BackgroundTextFieldUI.paintBackgroundFor; createUI returns a new instance each call.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsEditorPaneUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public final class CustomEditorPaneUI extends WindowsEditorPaneUI {

    public static ComponentUI createUI(JComponent c) {
        return new CustomEditorPaneUI();
    }

    protected void paintBackground(Graphics g) {
        BackgroundTextFieldUI.paintBackgroundFor(getComponent(), g);
    }

}
