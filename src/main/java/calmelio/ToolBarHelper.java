/*
 * Builds a non-floating, unfocusable JToolBar and adds toggle buttons for actions, with a
 * separator only where one was requested between buttons. create always passes true, so its
 * toolbars are horizontal. The Apple look and feel gets extra client properties, and applyMacStyle
 * styles frame and toolbar together on Mac OS X 10.6 or later with Java 1.6 or later.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class ToolBarHelper {

    private final boolean compact;
    private final JToolBar toolBar;
    private boolean needsSeparator;

    public static ToolBarHelper create(String name, boolean compact) {
        return new ToolBarHelper(true, name, compact);
    }

    public static void applyMacStyle(JFrame frame, JComponent toolbar) {
        if (toolbar == null) {
            return;
        }
        if (PlatformInfo.isMacOsX106OrLater() &&
            JavaVersion.isJava16OrLater()) {
            frame.getRootPane().putClientProperty("apple.awt.brushMetalLook", Boolean.TRUE);
            toolbar.putClientProperty("Quaqua.ToolBar.style", "title");
            toolbar.putClientProperty("Quaqua.ToolBar.isDividerDrawn", Boolean.TRUE);
        }
    }

    private ToolBarHelper(boolean orientation, String name, boolean compact) {
        EdtUtils.assertEdt();
        this.compact = compact;
        toolBar = new JToolBar(name, orientation ? JToolBar.HORIZONTAL : JToolBar.VERTICAL);
        toolBar.setFloatable(false);
        toolBar.setFocusable(false);
        if (PlatformInfo.isAppleLookAndFeel()) {
            // Boolean.getBoolean reads a system property, so rollover is on only when
            // toolBar.rollOver is set to true.
            if (Boolean.getBoolean("toolBar.rollOver")) {
                toolBar.setRollover(true);
            }
            toolBar.putClientProperty("Quaqua.ToolBar.isDividerDrawn", Boolean.FALSE);
            if (PlatformInfo.isMacOsX106OrLater() &&
                JavaVersion.isJava16OrLater()) {
                toolBar.setOpaque(false);
            }
        }
    }

    public JComponent getToolBar() {
        return toolBar;
    }

    public JComponent addAction(TimedAction2 action) {
        EdtUtils.assertEdt();
        if (action.getIcon() != null) {
            // An action with an icon must carry a description to serve as its tooltip.
            Preconditions.checkNotNullWithMessage(action.getDescription(), "tooltip expected");
        }
        // Separators are added lazily: none comes before the first button, and several requests
        // between two buttons yield one.
        if (toolBar.getComponentCount() > 0 && needsSeparator) {
            toolBar.addSeparator();
        }
        needsSeparator = false;
        AbstractButton button = ButtonFactory.createToggle(action, compact, true);
        if (PlatformInfo.isAppleLookAndFeel()) {
            button.putClientProperty("Quaqua.Button.style", null);
        }
        toolBar.add(button);
        // Only buttons with non-empty text are padded.
        if (StringUtil.emptyToNull(button.getText()) != null) {
            padButtonToSquare(button);
        }
        return button;
    }

    public void requestSeparator() {
        needsSeparator = true;
    }

    /**
     * A pending separator request survives clear, but the next addAction drops it because the bar
     * is then empty.
     */
    public void clear() {
        toolBar.removeAll();
    }

    private void padButtonToSquare(AbstractButton button) {
        Dimension preferredSize = button.getPreferredSize();
        if (preferredSize.width >= preferredSize.height) {
            return;
        }
        int delta = preferredSize.height - preferredSize.width;
        // The width gap is split with the odd pixel on the right: a button 20 wide and 27 tall
        // gets 3 on the left and 4 on the right.
        Border padBorder = new EmptyBorder(0, delta / 2, 0, (delta + 1) / 2);
        Border existingBorder = button.getBorder();
        button.setBorder(existingBorder != null ? new CompoundBorder(existingBorder, padBorder) : padBorder);
    }
}
