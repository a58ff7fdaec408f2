/*
 * Table header whose tooltip comes from the renderer of the column under the mouse. It renders
 * that column's header, sizes the rendered component to the header cell and asks it for a tooltip
 * at the mouse position moved into the cell's coordinates. If no column is hit, the renderer is
 * not a JComponent or it gives no text, the header's own tooltip is used.
 */
package calmelio;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class TooltipTableHeader extends JTableHeader
{
    public TooltipTableHeader(final TableColumnModel tableColumnModel) {
        super(tableColumnModel);
    }

    @Override
    public String getToolTipText(final MouseEvent mouseEvent) {
        String s = null;
        final Point point = mouseEvent.getPoint();
        // -1 means the mouse is not over any column.
        final int columnIndexAtX = this.columnModel.getColumnIndexAtX(point.x);
        if (columnIndexAtX != -1) {
            final TableColumn column = this.columnModel.getColumn(columnIndexAtX);
            TableCellRenderer tableCellRenderer = column.getHeaderRenderer();
            if (tableCellRenderer == null) {
                tableCellRenderer = this.getDefaultRenderer();
            }
            // Row -1 marks a header cell; the header is rendered neither selected nor focused.
            final Component tableCellRendererComponent = tableCellRenderer.getTableCellRendererComponent(this.getTable(), column.getHeaderValue(), false, false, -1, columnIndexAtX);
            if (tableCellRendererComponent instanceof JComponent) {
                final JComponent component = (JComponent)tableCellRendererComponent;
                final Rectangle headerRect = this.getHeaderRect(columnIndexAtX);
                // The component needs the cell's bounds, because its tooltip may depend on where
                // in the cell the mouse is.
                component.setBounds(headerRect);
                // With the header cell at x 120 and the mouse at x 130, the point becomes x 10
                // inside the renderer.
                point.translate(-headerRect.x, -headerRect.y);
                // A new event with the renderer as source and local coordinates, since the
                // original event refers to the header.
                s = component.getToolTipText(new MouseEvent(component, mouseEvent.getID(), mouseEvent.getWhen(), mouseEvent.getModifiers(), point.x, point.y, mouseEvent.getClickCount(), mouseEvent.isPopupTrigger()));
            }
        }
        if (s == null) {
            s = this.getToolTipText();
        }
        return s;
    }
}
