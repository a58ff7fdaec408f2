/*
 * Base list cell renderer that reuses the renderer a plain JList starts with, and lets subclasses
 * supply each cell's text and, optionally, its icon.
 */
package calmelio;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class LabelingListCellRenderer implements ListCellRenderer {

    private final ListCellRenderer delegate;

    public LabelingListCellRenderer() {
        // A throwaway JList is created only to obtain its default renderer.
        JList dummyList = new JList();
        delegate = dummyList.getCellRenderer();
    }

    protected abstract String getLabelText(Object obj);

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        Component component = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Text and icon are set only when the delegate returns a JLabel; any other component is
        // returned unchanged.
        if (component instanceof JLabel) {
            JLabel label = (JLabel) component;
            label.setIcon(getLabelIcon(value));
            String text = getLabelText(value);
            label.setText(text);
        }
        return component;
    }

    /**
     * The default is no icon.
     */
    protected Icon getLabelIcon(Object obj) {
        return null;
    }
}
