/*
 * Writes a Swing table as aligned plain text: a header line, a dashed rule, then either every row
 * or only the selected ones. Cell text and alignment come from asking each cell's renderer for its
 * component and reading a JLabel's text and horizontal alignment. Any other component exports as
 * empty, left-aligned text. Column widths are computed once over the header and all rows, even
 * when only selected rows are written, so widths do not depend on the selection. Each cell's
 * renderer is called once for its text and again for its alignment.
 */
package calmelio;

import java.awt.Component;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Exports the contents of a table as padded plain text columns.
 */
public class TableExporter {
    private final AutoScrollTable table;
    private final String separator;
    private final String lineSeparator;

    /**
     * Creates a new conversion class for a table.
     * 
     * @param t the table to convert.
     * @param sep the string to use for separating the columns.
     * @param linesep the string that ends each line.
     */
    public TableExporter(AutoScrollTable t, String sep, String linesep) {
        // No argument is checked; a null table fails with NullPointerException on the first
        // export.
        table = t;
        separator = sep;
        lineSeparator = linesep;
    }
    
    /**
     * Exports the table.
     * 
     * @param out the writer to write to.
     * @param selectedOnly <code>true</code> if only the selected rows should be exported.
     * @throws IOException if a problem occurs while writing to the output.
     */
    public void export(Writer out, boolean selectedOnly) throws IOException {
        // Widths must be known before any line is written, because every cell is padded to its
        // column width.
        final Map colWidths = computeColumnWidths();
        
        writeHeader(colWidths, out);
        if (selectedOnly) {
            writeSelectedRows(colWidths, out);
        } else {
            writeAllRows(colWidths, out);
        }
        
        // The writer is flushed but not closed.
        out.flush();
    }
    
    private Map computeColumnWidths() {
        final Map colWidths = new HashMap();

        // A column's width is the longest rendered text in it, header included. For example, a
        // header "Name" with cells "a" and "longer" gives 6.
        for (int idxCol = 0; idxCol < table.getColumnModel().getColumnCount(); idxCol++) {
            int width = headerText(idxCol).length();
            for (int idxRow = 0; idxRow < table.getRowCount(); idxRow++) {
                width = Math.max(width, cellText(idxRow, idxCol).length());
            }
            
            colWidths.put(new Integer(idxCol), new Integer(width));
        }
        
        return colWidths;
    }
    
    private String cellText(int row, int col) {
        final Object val = table.getValueAt(row, col);
        return renderText(table.getCellRenderer(row, col), val, row, col);
    }
    
    private String headerText(int col) {
        final String val = table.getColumnName(col);
        // Row 0 is passed to the header renderer as a nominal row.
        return renderText(headerRenderer(col), val, 0, col);
    }
    
    private TextAlign cellAlignment(int row, int col) {
        final Object val = table.getValueAt(row, col);
        return renderAlignment(table.getCellRenderer(row, col), val, row, col);
    }
    
    private TextAlign headerAlignment(int col) {
        return renderAlignment(headerRenderer(col), 
                table.getColumnName(col), 0, col);
    }

    private TableCellRenderer headerRenderer(int col) {
        final TableCellRenderer r = table.getColumnModel().getColumn(col).getHeaderRenderer();
        // A column without its own header renderer falls back to the table header's default
        // renderer.
        return r != null ? r : table.getTableHeader().getDefaultRenderer();
    }

    private String renderText(TableCellRenderer r, Object val, int row, int col) {
        // Every cell is rendered as unselected and unfocused, whatever the table's actual
        // selection is.
        Component cmp = r.getTableCellRendererComponent(table, val, false, false, row, col);
        if (!(cmp instanceof JLabel)) {
            // cannot export
            return "";
        }
        // The label text goes through trimToEmpty before it is measured and padded.
        return StringUtil.trimToEmpty(((JLabel) cmp).getText());
    }

    private TextAlign renderAlignment(TableCellRenderer r, Object val, int row, int col) {
        Component cmp = r.getTableCellRendererComponent(table, val, false, false, row, col);
        if (!(cmp instanceof JLabel)) {
            return TextAlign.LEFT;
        }
        
        // Only RIGHT maps to right alignment; CENTER, LEADING, TRAILING and any other value export
        // as left.
        switch (((JLabel) cmp).getHorizontalAlignment()) {
        case SwingConstants.RIGHT:
            return TextAlign.RIGHT;
        default:
            return TextAlign.LEFT;
        }
    }
    
    private void writeAllRows(Map colWidths, Writer out) throws IOException {
        for (int idxRow = 0, max = table.getRowCount(); idxRow < max; idxRow++) {
            writeRow(colWidths, idxRow, out);
        }
    }

    private void writeSelectedRows(Map colWidths, Writer out) throws IOException {
        // Rows are written in the order getSelectedRows returns them. With no selection, only the
        // header and the rule are written.
        for (int idxSel : table.getSelectedRows()) {
            writeRow(colWidths, idxSel, out);
        }
    }
    
    private void writeRow(Map colWidths, int row, Writer out) throws IOException {
        final int colCnt = table.getColumnModel().getColumnCount();

        final StringBuffer buf = new StringBuffer();
        
        for (int idxCol = 0; idxCol < colCnt; idxCol++) {
            // The column count must not change between computing widths and writing, because each
            // column index is looked up in the widths map.
            final int colWidth = ((Integer) colWidths.get(new Integer(idxCol))).intValue();
            final String text = cellText(row, idxCol);
            appendCell(cellAlignment(row, idxCol), text, colWidth, buf, idxCol, colCnt);
        }
        
        out.write(buf.toString());
        out.write(lineSeparator);
    }
    
    private void writeHeader(Map colWidths, Writer out) throws IOException {
        final int colCnt = table.getColumnModel().getColumnCount();

        // write header
        final StringBuffer buf = new StringBuffer();
        final StringBuffer sep = new StringBuffer();
        for (int idxCol = 0; idxCol < colCnt; idxCol++) {
            final int colWidth = ((Integer) colWidths.get(new Integer(idxCol))).intValue();
            final String text = headerText(idxCol);
            final TextAlign align = headerAlignment(idxCol);
            appendCell(align, text, colWidth, buf, idxCol, colCnt);
            // Each column's rule is padTo applied to an empty string at the column width, joined
            // by the same separator as the header.
            appendCell(align, StringUtil.padTo("", colWidth, '-'), colWidth, sep, idxCol, colCnt);
        }
        out.write(buf.toString());
        out.write(lineSeparator);
        out.write(sep.toString());
        out.write(lineSeparator);
    }

    private void appendCell(TextAlign align, String text, int len, StringBuffer tgt, int col, int colCnt) {
        if (align == TextAlign.RIGHT) {
            StringUtil.appendPaddedLeft(text, len, tgt);
        } else {
            StringUtil.appendPadded(text, len, tgt);
        }
        // The separator goes only between columns, so a three-column line gets two separators and
        // none at the end.
        if (col < colCnt - 1) {
            tgt.append(separator);
        }
    }
}
