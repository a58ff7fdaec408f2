package calmelio;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Builds a TableLayout grid on a container. All methods that add rows, columns or components must
 * run on the event thread.
 */
public class GridPanelBuilder
{
    private final TableLayout gridLayout;
    private final JComponent container;

    /**
     * Off the event thread, a call is still accepted when the current stack trace contains a
     * com.sun.java.accessibility frame.
     */
    public static boolean isEventThread()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            return true;
        } else
        {
            StringWriter w = new StringWriter();
            new Exception().printStackTrace(new PrintWriter(w));
            String dump = w.toString();
            return (dump.indexOf("\tat com.sun.java.accessibility") >= 0);
        }
    }

    public GridPanelBuilder()
    {
        this(false);
    }

    public GridPanelBuilder(boolean debugGrid)
    {
        this(null, debugGrid);
    }

    public GridPanelBuilder(JComponent c)
    {
        this(c, false);
    }

    protected GridPanelBuilder(JComponent c, boolean debugGrid)
    {
        // With no container given, a new JPanel that cannot take focus is used.
        if (c == null)
        {
            c = new JPanel();
            c.setFocusable(false);
        }

        this.container = c;

        this.gridLayout = new TableLayout(c, debugGrid);
        c.setLayout(gridLayout);

        // The check runs only after the layout is installed; an exception here is thrown by a
        // constructor whose panel is already set up.
        GridPanelBuilder.checkEventThread();
    }

    public final JComponent getContainer()
    {
        return this.container;
    }

    /**
     * Returns the layout's last column index, not a count.
     */
    public final int getColumnCount()
    {
        return this.gridLayout.getLastColumnIndex();
    }

    public final int getRowCount()
    {
        return this.gridLayout.getLastRowIndex();
    }

    public final int leadingIndex()
    {
        return this.indexAt(0);
    }

    public final int indexAt(int index)
    {
        return indexAt(index, null);
    }

    public final int indexAt(int index, final Settings specific)
    {
        return addRowAt(index, StretchMode.NO_STRETCH, specific);
    }

    public final int growAt(int index)
    {
        return growAt(index, null);
    }

    public int growAt(int index, Settings specific)
    {
        return addRowAt(index, StretchMode.STRETCH_ON_RESIZE, specific);
    }

    public final int stretchAt(int index)
    {
        return stretchAt(index, null);
    }

    public final int growStart()
    {
        return growAt(0);
    }

    public final int fixedColumnAt(int column, final Settings specific)
    {
        return addColumnAt(column, StretchMode.NO_STRETCH, specific);
    }

    public final int fixedColumnAt(int column)
    {
        return fixedColumnAt(column, null);
    }

    public final int fixedColumnStart()
    {
        return fixedColumnAt(0);
    }
    
    public final int growColumnAt(int column, Settings specific)
    {
        return addColumnAt(column, StretchMode.STRETCH_ON_RESIZE, specific);
    }

    public final int growColumnAt(int column)
    {
        return growColumnAt(column, null);
    }

    public final int growColumnStart()
    {
        return growColumnAt(0);
    }

    public final int stretchColumnAt(int column, Settings specific)
    {
        return addColumnAt(column, StretchMode.STRETCH_IF_REQUIRED, specific);
    }

    public final int stretchColumnAt(int column)
    {
        return stretchColumnAt(column, null);
    }

    public final int stretchColumnStart()
    {
        return stretchColumnAt(0);
    }

    public final int stretchStart()
    {
        return stretchAt(0);
    }

    /**
     * The gap value from Spacing is passed as the index argument of indexAt.
     */
    public final int indexAtColumnGap()
    {
        return indexAt(Spacing.getInstance().getColumnGap());
    }

    public final int indexAtRowGap()
    {
        return indexAt(Spacing.getInstance().getRowGap());
    }

    public final int fixedColumnAtLabelGap()
    {
        return fixedColumnAt(Spacing.getInstance().getLabelGap());
    }

    public final int fixedColumnAtButtonGap()
    {
        return fixedColumnAt(Spacing.getInstance().getButtonGap());
    }

    /**
     * Adds a column at index 20 that stretches only when required.
     */
    public final int stretchColumnWide()
    {
        return stretchColumnAt(20);
    }

    /**
     * Four-argument form: spans 1x1 with every flag set to true.
     */
    public final void add(JComponent component, int column, int row)
    {
        this.add(component, column, row, 1, 1, true, true, true, true);
    }

    public final void add(JComponent component, int column, int row, int columnSpan, int rowSpan)
    {
        this.add(component, column, row, columnSpan, rowSpan, true, true, true, true);
    }

    public final void add(JComponent component, int column, int row, boolean gl, boolean gt, boolean gr, boolean gb)
    {
        this.add(component, column, row, 1, 1, gl, gt, gr, gb);
    }

    public final void add(JComponent component, int column, int row, int columnSpan, int rowSpan, final boolean gl, final boolean gt, final boolean gr, final boolean gb)
    {
        checkEventThread();
        Object constraints = new CellConstraints(column, row, columnSpan, rowSpan, gl, gt, gr, gb);
        this.container.add(component, constraints);
    }

    private int addRowAt(final int row, final StretchMode mode, final Settings specific)
    {
        checkEventThread();
        return this.gridLayout.addRow(row, mode, specific);
    }

    private int stretchAt(final int row, final Settings specific)
    {
        return this.addRowAt(row, StretchMode.STRETCH_IF_REQUIRED, specific);
    }

    private int addColumnAt(final int column, final StretchMode growWeight, final Settings specific)
    {
        checkEventThread();
        return this.gridLayout.addColumn(column, growWeight, specific);
    }

    private static void checkEventThread()
    {
        if (!isEventThread())
        {
            throw new IllegalStateException("No EDT");
        }
    }
}
