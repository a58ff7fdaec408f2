/*
 * Builds a status or tool bar as a single grid row, into which labels, icon labels and other
 * components are added left to right with vertical separators between them. The container is
 * chosen once in the constructor, and getComponent returns it after adding the Mac spacing.
 */
package calmelio;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

public final class ToolBarBuilder {

    private final GridPanelBuilder layout;

    public static DoubleSink createSpacer() {
        return new ProgressBarSink();
    }

    public static void applyFont(JComponent component) {
        // The default font is applied only on Mac; elsewhere the component keeps its own.
        if(PlatformInfo.isMac()) {
            component.setFont(Fonts.getDefaultFont());
        }
    }

    public ToolBarBuilder() {
        final JComponent container;
        // A non-floatable JToolBar with the Quaqua bottom style is used only when both platform
        // checks pass; otherwise a panel is used, bordered by the standard insets with the top
        // inset set to zero.
        if(PlatformInfo.isMacOsX106OrLater() && JavaVersion.isJava16OrLater()) {
            JToolBar toolbar = new JToolBar();
            toolbar.setFloatable(false);
            toolbar.putClientProperty("Quaqua.ToolBar.style", "bottom");
            container = toolbar;
        } else {
            container = new JPanel();
            Insets insets = Spacing.getInstance().insets();
            insets.top = 0;
            container.setBorder(new EmptyBorder(insets));
        }
        layout = new GridPanelBuilder(container);
        layout.leadingIndex();
    }

    public JComponent getComponent() {
        // On Mac the spacing is set to 15 on each call, before the container is returned.
        if(PlatformInfo.isMac()) {
            addSpace(15);
        }
        return layout.getContainer();
    }

    public ValueSink addLabel(String label) {
        StatusLabel2 component = new StatusLabel2(label);
        // Only labels pass true, so their column takes the spare width.
        addButtonRow(component, true);
        return component;
    }

    public LabelSink addButton(String text) {
        // A button here is a centered status label with no tool tip.
        return addItemWithTip(text, null);
    }

    public LabelSink addItemWithTip(String text, String tip) {
        TruncatingLabel icon = new TruncatingLabel();
        applyFont(icon);

        icon.setToolTipText(tip);
        StatusLabel label = StatusLabel.createCentered(text, icon);
        addButtonRow(label, false);
        return label;
    }

    public StatusLabel addIconButton(String text, Icon icon) {
        TruncatingLabel truncatingLabel= new ToolTipResizer(this);
        truncatingLabel.setToolTipText("");
        truncatingLabel.setIcon(icon);
        applyFont(truncatingLabel);

        StatusLabel label = StatusLabel.createLeading(text, truncatingLabel);
        addButtonRow(label, false);
        return label;
    }

    public DoubleSink addComponent(DoubleSink extra) {
        addButtonRow(extra, false);
        return extra;
    }

    /**
     * Each item takes the next column of the bar's row, after a separator (none before the first
     * item); a label's column takes the bar's spare width, the other items keep theirs.
     */
    private void addButtonRow(ComponentProvider value, boolean label) {
        if(layout.getColumnCount() >= 0) {
            layout.add(createSeparator(), 0, layout.nextColumn());
        }
        layout.add(value.getComponent(), 0, label ? layout.growColumnAt(0) : layout.nextColumn());
    }

    private void addSpace(int padding) {
        layout.setSpacing(padding);
    }

    private static JSeparator createSeparator() {
        // Vertical, because the items sit side by side in one row.
        JSeparator component = new JToolBar.Separator();
        component.setOrientation(JSeparator.VERTICAL);
        return component;
    }
}
