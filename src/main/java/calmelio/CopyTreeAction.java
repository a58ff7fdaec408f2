/*
 * Adds a copy shortcut, active while the tree has focus, that puts the text of each selected node
 * of an AutoscrollTree on the clipboard, one per line. Text is obtained by asking the tree's own
 * cell renderer to render each node and reading text from the returned component.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

class CopyTreeAction implements ActionListener {

    public static void install(AutoscrollTree tree) {
        final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, //
                AcceleratorConfig.acceleratorMask, false);
        tree.registerKeyboardAction(new CopyTreeAction(tree), //
                "Copy", stroke, JComponent.WHEN_FOCUSED);
    }

    private CopyTreeAction(AutoscrollTree tree) {
        this.tree = tree;
    }

    private final AutoscrollTree tree;

    public void actionPerformed(ActionEvent e) {
        final TreePath[] selection = this.tree.getSelectionPaths();
        final StringBuffer result = new StringBuffer();
        if (selection != null) {
            for (int i = 0; i < selection.length; i++) {
                final Object value = selection[i].getLastPathComponent();
                final int row = this.tree.getRowForPath(selection[i]);
                // Each node is rendered as selected, expanded, leaf and focused at its current
                // row, so the copied text matches what the renderer gives in that state.
                final Component renderer = this.tree.getCellRenderer()
                        .getTreeCellRendererComponent(this.tree, value, true, true, true, row, true);
                final String label = StringUtil.trimToEmpty(labelText(renderer));
                result.append(label);
                result.append(PlatformInfo.getLineSeparator());
            }
        }
        if (result.length() > 0) {
            // Drops the separator after the last label, e.g. nodes A and B give A, separator, B;
            // with no selection an empty string is still copied.
            result.setLength(result.length() - PlatformInfo.getLineSeparator().length());
        }
        SwingUtils.copyToClipboard(result.toString());
    }

    /**
     * Checks JLabel, TreeNodeRendererBase and TextProvider in that order and returns null for any
     * other component.
     */
    private static String labelText(Component component) {
        if (component instanceof JLabel) {
            final JLabel label = (JLabel) component;
            return label.getText();
        }
        if (component instanceof TreeNodeRendererBase) {
            final TreeNodeRendererBase renderer = (TreeNodeRendererBase) component;
            return renderer.getTextSummary();
        }
        if (component instanceof TextProvider) {
            final TextProvider provider = (TextProvider) component;
            return provider.getText();
        }
        return null;
    }

}
