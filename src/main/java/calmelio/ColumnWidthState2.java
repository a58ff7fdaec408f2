/*
 * Saves and restores table column widths keyed by the model's column name. captureColumns
 * snapshots one entry per named column, applyToTable finds the column by name again and sets its
 * width, and handleRequest/handleResponse persist the pair under "id" and "width". A saved entry
 * whose name is no longer in the model is ignored.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class ColumnWidthState2
    implements Persistable
{
    private String columnId;
    private int columnWidth;

    /**
     * Returns a raw list of ColumnWidthState2; columns whose model name is null are skipped. The
     * table's model must be a RevisionTableModel, or the cast throws ClassCastException.
     */
    public static List captureColumns(AutoScrollTable table)
    {
        RevisionTableModel model =
            (RevisionTableModel) table.getModel();
        int columns = model.getColumnCount();
        List entries = new ArrayList();
        for (int i = 0; i < columns; i++) {
            String id = model.getColumnName(i);
            if (id != null) {
                TableColumn column = table.getColumnAt(i);
                ColumnWidthState2 state =
                    new ColumnWidthState2(id, column.getWidth());
                entries.add(state);
            }
        }
        return entries;
    }

    /**
     * Leaves the id null and the width 0 until handleResponse fills them in.
     */
    public ColumnWidthState2()
    {
    }

    private ColumnWidthState2(String id, int width)
    {
        Preconditions.checkTrue(id != null);
        columnId = id;
        columnWidth = width;
    }

    public void applyToTable(AutoScrollTable table)
    {
        RevisionTableModel model =
            (RevisionTableModel) table.getModel();
        int columns = model.getColumnCount();
        int index = -1;
        for (int i = 0; i < columns; i++) {
            String name = model.getColumnName(i);
            // The first column with a matching name wins; any later duplicate name is not touched.
            if (name != null && name.equals(columnId)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        TableColumn column = table.getColumnAt(index);
        column.setWidth(columnWidth);
        // Both the current and the preferred width are set to the saved value.
        column.setPreferredWidth(columnWidth);
    }

    @Override
    public void handleRequest(SettingsWriter writer)
    {
        writer.putString("id", columnId);
        writer.putInt("width", columnWidth);
    }

    @Override
    public void handleResponse(PreferenceAccess access)
        throws PreferenceException
    {
        // The current values serve as defaults when a key is absent.
        columnId = access.getString("id", columnId);
        columnWidth = access.getInteger("width", columnWidth);
    }
}
