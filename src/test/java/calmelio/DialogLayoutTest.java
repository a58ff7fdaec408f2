package calmelio;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The grid that every dialog page is laid out on (GridPanelBuilder over TableLayout).
 */
public class DialogLayoutTest {

    private Rectangle boundsInFramedCell;
    private Rectangle boundsOfLeftAlignedLabel;

    /**
     * The frame of a dialog page (FormPanel.buildLayout): fixed margins around a growing cell;
     * add takes the row first, then the column.
     */
    @Test
    public void contentFillsTheGrowingCellInsideTheMargins() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                GridPanelBuilder top = new GridPanelBuilder();
                top.addGap(10);
                top.startRow();
                top.addGap(20);
                top.indexAt(5);
                top.endRow();
                top.indexAt(7);
                JLabel content = new JLabel("content");
                top.add(content, 1, 1);
                JComponent panel = top.getContainer();
                panel.setSize(200, 100);
                panel.doLayout();
                boundsInFramedCell = content.getBounds();
            }
        });
        assertEquals(new Rectangle(10, 5, 170, 88), boundsInFramedCell);
    }

    /**
     * A cell the steps did not add is added on demand; a label glued to the left edge keeps its
     * preferred width.
     */
    @Test
    public void missingCellsAreAddedAndGluedComponentKeepsItsWidth() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                GridPanelBuilder grid = new GridPanelBuilder();
                grid.growColumnAt(0);
                JLabel label = new JLabel("label");
                grid.add(label, 2, 0, false, true, false, false);
                JComponent panel = grid.getContainer();
                panel.setSize(300, panel.getPreferredSize().height);
                panel.doLayout();
                boundsOfLeftAlignedLabel = label.getBounds();
                assertEquals(2, grid.getRowCount());
                assertEquals(label.getPreferredSize().width, boundsOfLeftAlignedLabel.width);
            }
        });
        assertEquals(0, boundsOfLeftAlignedLabel.x);
    }
}
