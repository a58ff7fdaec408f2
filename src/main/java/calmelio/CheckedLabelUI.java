/*
 * Label UI served as one shared instance to every label; before measuring a preferred size it
 * asserts the caller is on the event dispatch thread, except while DebugUtils reports enabled.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

public class CheckedLabelUI extends MetalLabelUI {
    private static final CheckedLabelUI instance = new CheckedLabelUI();

    public static ComponentUI createUI(JComponent component) {
        return instance;
    }

    @Override
    public Dimension getPreferredSize(JComponent component) {
        if (!DebugUtils.isEnabled()) {
            EdtUtils.assertEdt();
        }

        return super.getPreferredSize(component);
    }
}
