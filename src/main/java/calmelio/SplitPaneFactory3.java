/*
 * Creates a horizontal split pane with the given views and binds four arrow keys, combined with
 * Alt and AcceleratorConfig.acceleratorMask, on both the tree and the table. Left goes to a
 * move-up action, right to a move-down action, up to a maximize action and down to a reset task.
 * Each action is built once and shared by both components.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;

public final class SplitPaneFactory3 {
    public static JSplitPane createSplitPane(JTree tree, JTable table, JComponent leftView, JComponent rightView) {
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setLeftComponent(leftView);
        splitPane.setRightComponent(rightView);
        // Weight 0 gives all extra width to the right view when the pane grows, leaving the left
        // view's width unchanged.
        splitPane.setResizeWeight(0.0d);
        SplitPaneMoveUpAction leftAction = new SplitPaneMoveUpAction(splitPane);
        // Tree and table get identical bindings under the same action name.
        SwingUtils.bindActionTo(tree, leftAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK | AcceleratorConfig.acceleratorMask), "moveLeftAction");
        SwingUtils.bindActionTo(table, leftAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK | AcceleratorConfig.acceleratorMask), "moveLeftAction");
        SplitPaneMoveDownAction rightAction = new SplitPaneMoveDownAction(splitPane);
        SwingUtils.bindActionTo(tree, rightAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK | AcceleratorConfig.acceleratorMask), "moveRightAction");
        SwingUtils.bindActionTo(table, rightAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK | AcceleratorConfig.acceleratorMask), "moveRightAction");
        // The up key uses the maximize action, registered under the name "moveMinimumAction".
        SplitPaneMaximizeAction minimumAction = new SplitPaneMaximizeAction(splitPane);
        SwingUtils.bindActionTo(tree, minimumAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK | AcceleratorConfig.acceleratorMask), "moveMinimumAction");
        SwingUtils.bindActionTo(table, minimumAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK | AcceleratorConfig.acceleratorMask), "moveMinimumAction");
        ResetDividerTask maximumAction = new ResetDividerTask(splitPane);
        // The down arrow is bound to the reset action, which moves the divider to its minimum.
        SwingUtils.bindActionTo(tree, maximumAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK | AcceleratorConfig.acceleratorMask), "moveMaximumAction");
        SwingUtils.bindActionTo(table, maximumAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK | AcceleratorConfig.acceleratorMask), "moveMaximumAction");
        return splitPane;
    }
}
