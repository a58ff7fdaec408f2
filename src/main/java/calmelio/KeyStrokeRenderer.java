package calmelio;

import javax.swing.KeyStroke;

/**
 * Renders a binding's default keystroke only when it differs from the current one.
 */
class KeyStrokeRenderer extends ComparatorAdapter {
    final AcceleratorPanel owner;

    KeyStrokeRenderer(AcceleratorPanel panel, String str) {
        super(str);
        this.owner = panel;
    }

    protected String describeKeyStroke(KeyBinding obj) {
        KeyStroke ks = obj.getKeyStroke();
        KeyStroke defaultKs = (KeyStroke) obj.getProperties().get(obj.getHandler());
        // Equal keystrokes give null, so unchanged bindings show nothing.
        if (Comparisons.equal(ks, defaultKs)) {
            return null;
        }
        return defaultKs == null ? "<none>" : KeyStrokes.describe(defaultKs);
    }

    @Override
    protected String formatValue(Object obj) {
        return describeKeyStroke((KeyBinding) obj);
    }
}
