/*
 * Builds a Swing panel laid out by a TableLayout grid. Row and column steps append slots with a
 * StretchMode and an optional ComponentList and return the slot index from the layout. add first
 * grows the grid until the target cell and its span exist, then adds the component with
 * TableConstraints. The constructor, add and every row or column step check that they run on the
 * event thread and throw IllegalStateException otherwise. The many alias methods map onto these
 * few core steps, taking gap sizes from the shared Spacing instance at call time.
 */
package calmelio;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GridPanelBuilder
{
    /**
     * Owns the rows and columns; getRowCount and getColumnCount read its last indices.
     */
    private final TableLayout gridLayout;
    private final JComponent container;

    public static boolean isEventThread()
    {
        // Counts as the event thread either on the Swing dispatch thread or when a
        // com.sun.java.accessibility frame is on the current call stack.
        if (SwingUtilities.isEventDispatchThread())
        {
            return true;
        } else
        {
            // Reached only off the dispatch thread; renders the current stack trace as text, which
            // costs a throwable and its trace on each call.
            StringWriter w = new StringWriter();
            new Exception().printStackTrace(new PrintWriter(w));
            String dump = w.toString();
            // Matches the tab-indented "at" frame lines that printStackTrace writes.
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
        // Without a container, a new JPanel is made non-focusable so it doesn't take keyboard
        // focus itself.
        if (c == null)
        {
            c = new JPanel();
            c.setFocusable(false);
        }

        this.container = c;

        this.gridLayout = new TableLayout(c, debugGrid);
        // The layout is installed before any component is added, so every constraints object
        // reaches this TableLayout.
        c.setLayout(gridLayout);

        // Checked after the container and layout are set up, so an off-thread call throws with the
        // panel already built but never handed back.
        GridPanelBuilder.checkEventThread();
    }

    public final JComponent getContainer()
    {
        return this.container;
    }

    public final int getColumnCount()
    {
        // Returns the layout's last column index rather than a count; ensureCell and currentColumn
        // compare against it.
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

    public final int indexAt(int index, final ComponentList specific)
    {
        // Row steps differ only in StretchMode: indexAt uses NO_STRETCH, growAt STRETCH_ON_RESIZE,
        // stretchAt STRETCH_IF_REQUIRED. The int and ComponentList reach TableLayout.addRow
        // unchanged, and its return is the result.
        return addRowAt(index, StretchMode.NO_STRETCH, specific);
    }

    public final int growAt(int index)
    {
        return growAt(index, null);
    }

    /**
     * Unlike most steps growAt is not final, so a subclass override also applies to growAt(int),
     * growStart and every alias that calls growAt(0).
     */
    public int growAt(int index, ComponentList specific)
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

    public final int fixedColumnAt(int column, final ComponentList specific)
    {
        // Column steps mirror the row steps but go through TableLayout.addColumn.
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
    
    public final int growColumnAt(int column, ComponentList specific)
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

    public final int stretchColumnAt(int column, ComponentList specific)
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

    public final int indexAtColumnGap()
    {
        // The gap is read from Spacing.getInstance() on each call, so later spacing changes affect
        // later steps only.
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

    public final int stretchColumnWide()
    {
        return stretchColumnAt(20);
    }

    public final void add(JComponent component, int row, int column)
    {
        // The short forms place into one cell with all four flags true.
        this.add(component, row, column, 1, 1, true, true, true, true);
    }

    public final void add(JComponent component, int row, int column, int rowSpan, int columnSpan)
    {
        this.add(component, row, column, rowSpan, columnSpan, true, true, true, true);
    }

    public final void add(JComponent component, int row, int column, boolean top, boolean left, boolean bottom, boolean right)
    {
        this.add(component, row, column, 1, 1, top, left, bottom, right);
    }

    public final void add(JComponent component, int row, int column, int rowSpan, int columnSpan, final boolean top, final boolean left, final boolean bottom, final boolean right)
    {
        // The thread check comes first, so nothing grows the grid off the event thread.
        checkEventThread();
        // Grows the grid first, so the constraints always refer to rows and columns that exist.
        ensureCell(row, column, rowSpan, columnSpan);
        // The four flags go to TableConstraints in the order top, left, bottom, right.
        Object constraints = new TableConstraints(row, column, rowSpan, columnSpan, top, left, bottom, right);
        this.container.add(component, constraints);
    }

    // The builder's steps under the other names the forms call them by. A row or column step
    // returns the index of the slot it adds.

    public void addAlignedField(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    /**
     * Aliases taking a JComponent, such as addAt, addCell, addComponent, addField and place,
     * forward to add with the same defaults as the matching add overload.
     */
    public void addAt(JComponent c, int row, int column) { add(c, row, column); }
    /**
     * Aliases taking a ViewPanel2 go through placeView, which fills a label cell and an editor
     * cell instead of one component.
     */
    public void addAt(ViewPanel2 v, int row, int column) { placeView(v, row, column, 1, 1); }
    /**
     * Row aliases such as addBlankLine, addDivider, addSeparator and addTopMargin add a NO_STRETCH
     * row with Spacing's row gap.
     */
    public int addBlankLine() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addBorder() { return indexAt(0); }
    public int addBottomMargin() { return indexAt(Spacing.getInstance().getRowGap()); }
    /**
     * Steps taking a size and a ComponentList pass both on; a null group is what the shorter forms
     * pass.
     */
    public int addButtonColumn(int size, ComponentList group) { return fixedColumnAt(size, group); }
    public int addCaption(int size, ComponentList group) { return indexAt(size, group); }
    public void addCell(JComponent c, int row, int column) { add(c, row, column); }
    public void addCell(ViewPanel2 v, int row, int column) { placeView(v, row, column, 1, 1); }
    public void addCell(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    /**
     * Zero-argument column aliases such as addColumn, labelColumn and newColumn add a NO_STRETCH
     * column with 0.
     */
    public int addColumn() { return fixedColumnAt(0); }
    public int addColumn(int size) { return fixedColumnAt(size); }
    public int addColumn(int size, ComponentList group) { return fixedColumnAt(size, group); }
    /**
     * Column-gap aliases such as addColumnGap, addIndent, addSpacer and gap add a NO_STRETCH
     * column with Spacing's column gap.
     */
    public int addColumnGap() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addColumnSeparator() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addColumnSpacing(int size, ComponentList group) { return fixedColumnAt(size, group); }
    public void addComponent(JComponent c, int row, int column) { add(c, row, column); }
    public void addComponent(ViewPanel2 v, int row, int column) { placeView(v, row, column, 1, 1); }
    public void addComponent(JComponent c, int row, int column, int rowSpan, int columnSpan) { add(c, row, column, rowSpan, columnSpan); }
    public void addComponent(ViewPanel2 v, int row, int column, int rowSpan, int columnSpan) { placeView(v, row, column, rowSpan, columnSpan); }
    public void addComponent(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public int addComponentColumn() { return fixedColumnAt(0); }
    /**
     * Zero-argument row aliases such as addRow, newLine and nextRow add a NO_STRETCH row with 0
     * and return its index.
     */
    public int addComponentRow() { return indexAt(0); }
    public int addComponents(int size, ComponentList group) { return indexAt(size, group); }
    public int addCustomGap(int size) { return indexAt(size); }
    public int addDefaultRow() { return indexAt(0); }
    public int addDescription() { return indexAt(0); }
    public int addDivider() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addEmptyRow() { return indexAt(0); }
    public void addField(JComponent c, int row, int column) { add(c, row, column); }
    public void addField(ViewPanel2 v, int row, int column) { placeView(v, row, column, 1, 1); }
    public void addField(JComponent c, int row, int column, int rowSpan, int columnSpan) { add(c, row, column, rowSpan, columnSpan); }
    public void addField(ViewPanel2 v, int row, int column, int rowSpan, int columnSpan) { placeView(v, row, column, rowSpan, columnSpan); }
    public void addField(JComponent c, int row, int column, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, t, l, b, r); }
    public void addField(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public void addFieldAligned(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public void addFieldSpan(JComponent c, int row, int column, int rowSpan, int columnSpan) { add(c, row, column, rowSpan, columnSpan); }
    public void addFieldSpan(ViewPanel2 v, int row, int column, int rowSpan, int columnSpan) { placeView(v, row, column, rowSpan, columnSpan); }
    public void addFieldSpanning(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    /**
     * Fill, glue and stretch names use growColumnAt(0), a STRETCH_ON_RESIZE column, not the
     * STRETCH_IF_REQUIRED mode of stretchColumnAt.
     */
    public int addFill() { return growColumnAt(0); }
    public int addFillColumn() { return growColumnAt(0); }
    /**
     * Fill and grow row aliases use growAt(0), a STRETCH_ON_RESIZE row.
     */
    public int addFillLine() { return growAt(0); }
    public int addFillRow() { return growAt(0); }
    public int addFillerRow() { return growAt(0); }
    public int addFillingColumn() { return growColumnAt(0); }
    public void addFillingField(JComponent c, int row, int column, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, t, l, b, r); }
    public int addFillingRow() { return growAt(0); }
    public int addFixedColumn() { return fixedColumnAt(0); }
    public int addFixedColumn(int size) { return fixedColumnAt(size); }
    public int addFixedLine() { return fixedColumnAt(0); }
    public int addFixedRow() { return indexAt(0); }
    public int addFixedRow(int size) { return indexAt(size); }
    public int addFixedRow(int size, ComponentList group) { return fixedColumnAt(size, group); }
    public int addGap() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addGap(int size) { return indexAt(size); }
    public int addGapColumn() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addGapRow() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addGlue() { return growColumnAt(0); }
    public int addGroup(int size, ComponentList group) { return fixedColumnAt(size, group); }
    public int addGrowColumn() { return growColumnAt(0); }
    public int addGrowLine() { return growAt(0); }
    public int addGrowRow() { return growAt(0); }
    public int addGrowingRow() { return growAt(0); }
    /**
     * Small-gap aliases take Spacing's small gap; large, paragraph, section and wide gaps take its
     * group gap.
     */
    public int addHalfGap() { return indexAt(Spacing.getInstance().getSmallGap()); }
    public int addHeading() { return indexAt(0); }
    public int addHeading(int size, ComponentList group) { return indexAt(size, group); }
    public int addHorizontalGap() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addHorizontalGap(int size) { return fixedColumnAt(size); }
    public int addIndent() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addIndentColumn() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addLabelColumn() { return fixedColumnAt(0); }
    public int addLabelColumn(int size, ComponentList group) { return fixedColumnAt(size, group); }
    public void addLabelField(JComponent c, int row, int column, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, t, l, b, r); }
    /**
     * Same group gap as a row step, but added as a column.
     */
    public int addLargeColumnGap() { return fixedColumnAt(Spacing.getInstance().getGroupGap()); }
    public int addLargeGap() { return indexAt(Spacing.getInstance().getGroupGap()); }
    public int addLargeGapRow() { return indexAt(Spacing.getInstance().getGroupGap()); }
    public int addLargeRow() { return indexAt(0); }
    public int addLargeRowGap() { return indexAt(Spacing.getInstance().getGroupGap()); }
    public int addLeadingColumn() { return fixedColumnAt(0); }
    public int addLeftMargin() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addLine() { return fixedColumnAt(0); }
    public int addLineBreak() { return indexAt(0); }
    public int addNarrowColumnGap() { return fixedColumnAt(Spacing.getInstance().getSmallGap()); }
    public int addOptions(int size, ComponentList group) { return indexAt(size, group); }
    public int addParagraphGap() { return indexAt(Spacing.getInstance().getGroupGap()); }
    public int addPrefColumn() { return fixedColumnAt(0); }
    public int addPrefRow() { return indexAt(0); }
    public int addPreferredColumn() { return fixedColumnAt(0); }
    public int addPreferredRow() { return indexAt(0); }
    public int addRelatedGap() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addRemainingRow() { return growAt(0); }
    public int addResizableRow(int size, ComponentList group) { return growColumnAt(size, group); }
    public int addRow() { return indexAt(0); }
    public int addRowGap() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addRowGap(int size) { return indexAt(size); }
    public int addRowSeparator() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addRowSpace(int size) { return indexAt(size); }
    public int addSection(int size) { return indexAt(size); }
    public int addSection(int size, ComponentList group) { return indexAt(size, group); }
    public int addSectionGapRow() { return indexAt(Spacing.getInstance().getGroupGap()); }
    public int addSeparator() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addSeparatorRow() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addSettings(int size, ComponentList group) { return indexAt(size, group); }
    public int addSettingsColumn(int size, ComponentList group) { return fixedColumnAt(size, group); }
    public int addSettingsLine(int size, ComponentList group) { return indexAt(size, group); }
    public int addSettingsRow(int size, ComponentList group) { return indexAt(size, group); }
    public int addSizedColumn(int size, ComponentList group) { return fixedColumnAt(size, group); }
    public int addSizedLine(int size) { return indexAt(size); }
    public int addSizedRow(int size, ComponentList group) { return indexAt(size, group); }
    public int addSmallGap() { return indexAt(Spacing.getInstance().getSmallGap()); }
    public int addSmallGapColumn() { return fixedColumnAt(Spacing.getInstance().getSmallGap()); }
    public int addSmallGapRow() { return indexAt(Spacing.getInstance().getSmallGap()); }
    public int addSmallRow() { return indexAt(0); }
    public int addSpace(int size) { return fixedColumnAt(size); }
    public int addSpacer() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addSpacer(int size) { return fixedColumnAt(size); }
    public int addSpacerRow() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addSpacerRow(int size) { return indexAt(size); }
    public int addSpacing() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int addSpacing(int size) { return fixedColumnAt(size); }
    public int addSpacing(int size, ComponentList group) { return fixedColumnAt(size, group); }
    public void addSpanned(JComponent c, int row, int column, int rowSpan, int columnSpan) { add(c, row, column, rowSpan, columnSpan); }
    public void addSpanned(ViewPanel2 v, int row, int column, int rowSpan, int columnSpan) { placeView(v, row, column, rowSpan, columnSpan); }
    public void addSpannedField(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public void addSpanning(JComponent c, int row, int column, int rowSpan, int columnSpan) { add(c, row, column, rowSpan, columnSpan); }
    public void addSpanning(ViewPanel2 v, int row, int column, int rowSpan, int columnSpan) { placeView(v, row, column, rowSpan, columnSpan); }
    public void addSpanningField(JComponent c, int row, int column, int rowSpan, int columnSpan) { add(c, row, column, rowSpan, columnSpan); }
    public void addSpanningField(ViewPanel2 v, int row, int column, int rowSpan, int columnSpan) { placeView(v, row, column, rowSpan, columnSpan); }
    public void addSpanningFilled(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public int addStretch() { return growColumnAt(0); }
    public int addSubtitle() { return indexAt(0); }
    public int addTitle() { return indexAt(0); }
    public int addTitle(int size, ComponentList group) { return indexAt(size, group); }
    public int addTopMargin() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addVerticalGap() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int addVerticalGap(int size) { return indexAt(size); }
    public int addWideGap() { return fixedColumnAt(Spacing.getInstance().getGroupGap()); }
    /**
     * Methods with empty bodies, such as alignLabels, begin, finish and setDefaults, change
     * nothing; only steps that add rows, columns or components change the grid.
     */
    public void alignLabels() { }
    /**
     * Void aliases such as applySettings and placeSettings still add a column and just drop its
     * index.
     */
    public void applySettings(int size, ComponentList group) { fixedColumnAt(size, group); }
    public void begin() { }
    public int beginColumn() { return fixedColumnAt(0); }
    public void beginColumns() { }
    public void beginForm() { }
    public int beginGroup() { return indexAt(0); }
    public int beginIndent() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public void beginLayout() { }
    public int beginRow() { return growColumnAt(0); }
    public void beginRows() { }
    public void beginSection() { }
    public void beginTitle() { }
    public int bottomGap() { return indexAt(Spacing.getInstance().getRowGap()); }
    /**
     * build, getComponent and getPanel all return the same container; building involves no extra
     * finishing step.
     */
    public JComponent build() { return getContainer(); }
    public int buttonColumn() { return fixedColumnAt(0); }
    public void centerRows() { }
    public int checkColumn() { return fixedColumnAt(0); }
    public int column() { return fixedColumnAt(0); }
    public int columnGap() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int compactColumn() { return fixedColumnAt(0); }
    /**
     * Returns the last column index when it is zero or more; only a negative index leads to a new
     * fixed column, whose index is returned.
     */
    public int currentColumn() { return getColumnCount() >= 0 ? getColumnCount() : fixedColumnAt(0); }
    /**
     * Adds a NO_STRETCH row on every call rather than reading a position, so two calls add two
     * rows.
     */
    public int currentRow() { return indexAt(0); }
    public void defaults() { }
    public void endBlock() { }
    public void endColumn() { }
    public void endIndent() { }
    public void endLine() { }
    public int endRow() { return growAt(0); }
    public void endRows() { }
    public void endSection() { }
    public int fieldColumn() { return fixedColumnAt(0); }
    public void fill() { }
    public int fillColumn() { return growColumnAt(0); }
    public void fillHorizontal() { }
    public void fillHorizontally() { }
    /**
     * Discards the index of the growing row it adds.
     */
    public void fillRemaining() { growAt(0); }
    public int fillRow() { return growAt(0); }
    public int fillRows() { return growAt(0); }
    public void fillVertical() { }
    public void fillVertically() { }
    public void fillWidth() { }
    public void fillX() { }
    public void fillY() { }
    public void finish() { }
    public void finishLayout() { }
    public void finishRow() { }
    public int gap() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int gap(int size) { return fixedColumnAt(size); }
    public void gapsOn() { }
    public JComponent getComponent() { return getContainer(); }
    /**
     * Reads the last row index without adding anything.
     */
    public int getLastRow() { return getRowCount(); }
    public JComponent getPanel() { return getContainer(); }
    public int indent() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public void init() { growColumnAt(0); }
    public void init(int size, ComponentList group) { indexAt(size, group); }
    public void initColumns(int size, ComponentList group) { indexAt(size, group); }
    public void initLayout() { }
    public int label() { return fixedColumnAt(0); }
    public int labelColumn() { return fixedColumnAt(0); }
    public void labelFill() { }
    public int largeGap() { return indexAt(Spacing.getInstance().getGroupGap()); }
    public int leadingColumn() { return fixedColumnAt(0); }
    public int leftGap() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int newColumn() { return fixedColumnAt(0); }
    public int newLine() { return indexAt(0); }
    public int newRow() { return indexAt(0); }
    public int newSection() { return indexAt(0); }
    public int nextColumn() { return fixedColumnAt(0); }
    public int nextIndex() { return fixedColumnAt(0); }
    public int nextRow() { return indexAt(0); }
    public int nextRowSized(int size) { return indexAt(size); }
    public void noGap() { }
    public void padBottom() { }
    public void padLeft() { }
    public void padRight() { }
    public void padTop() { }
    public void place(JComponent c, int row, int column) { add(c, row, column); }
    public void place(ViewPanel2 v, int row, int column) { placeView(v, row, column, 1, 1); }
    public void place(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public void placeField(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public void placeFieldWithOptions(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public void placeSettings(int size, ComponentList group) { fixedColumnAt(size, group); }
    public void placeSpanning(JComponent c, int row, int column, int rowSpan, int columnSpan) { add(c, row, column, rowSpan, columnSpan); }
    public void placeSpanning(ViewPanel2 v, int row, int column, int rowSpan, int columnSpan) { placeView(v, row, column, rowSpan, columnSpan); }
    public void placeStretchedField(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public void reset() { }
    public int rightGap() { return fixedColumnAt(0); }
    public int row() { return indexAt(0); }
    public int rowGap() { return indexAt(Spacing.getInstance().getRowGap()); }
    public int separator() { return indexAt(Spacing.getInstance().getRowGap()); }
    public void separatorFill() { }
    public void setAnchor() { }
    public void setBorder() { }
    public void setColumnSpacing() { }
    public void setColumns() { }
    public void setColumns(int value) { }
    public void setDefaultInsets() { }
    public void setDefaults() { }
    public void setFill() { }
    public void setFillHorizontal() { }
    public void setGap() { }
    public void setGap(int value) { }
    /**
     * Unlike the other setters, which do nothing, this one adds a fixed column with the given
     * value.
     */
    public void setHorizontalMargin(int value) { fixedColumnAt(value); }
    public void setInsets(int value) { }
    public void setLeftInset(int value) { }
    public void setMargins() { }
    public void setPadding() { }
    public void setPadding(int value) { }
    public void setRowGap(int value) { }
    public void setRowSpacing() { }
    public void setSpacing() { }
    public void setSpacing(int value) { }
    public void setWidth(int value) { }
    public void setup() { }
    public void setupColumns() { }
    public void setupGrid() { }
    public void setupRows() { }
    public void skipCell() { }
    public int smallGap() { return indexAt(Spacing.getInstance().getSmallGap()); }
    public int setHeight(int size) { return indexAt(size); }
    public int spacer() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int spacerColumn() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int spacing() { return growAt(0); }
    /**
     * Only reads Spacing's column gap and adds nothing to the grid.
     */
    public int getSpacing() { return Spacing.getInstance().getColumnGap(); }
    public void start() { }
    public void startBlock() { }
    public int startColumn() { return fixedColumnAt(0); }
    public void startForm() { }
    public void startGrid() { }
    public int startGroup() { return indexAt(0); }
    public int startIndent() { return fixedColumnAt(Spacing.getInstance().getColumnGap()); }
    public int startLayout() { return fixedColumnAt(0); }
    public void startOptionalRow() { }
    public void startOuter() { }
    public void startPanel() { }
    public int startRow() { return growColumnAt(0); }
    public void startSection() { }
    public void stretch() { }
    public int stretchColumn() { return growColumnAt(0); }
    public int topGap() { return growColumnAt(0); }
    public void unindent() { }
    public void useColumnGap() { }
    public void useCompactRows() { }
    public void useDefaultPadding() { }
    public void useDefaults() { }
    public void useGrid() { }
    public void useGridLayout() { }
    public void useLabels() { }
    public void useNoGaps() { }
    public void useRowGap() { }
    public void useTightSpacing() { }
    public void withAlignment() { }
    public void withBorder() { }
    public void withDefaults() { }
    public void withGap() { }
    public void withInsets() { }
    public void withLabels() { }
    public void withMargins() { }
    public void withPadding() { }
    public void wrapRows() { }


    public void addField(int size, JComponent c) { indexAt(size); }
    public int addTitled(int size, ComponentList group) { return indexAt(size, group); }
    /**
     * Forwards all nine arguments to add unchanged.
     */
    public void addComponent9(JComponent c, int row, int column, int rowSpan, int columnSpan, boolean t, boolean l, boolean b, boolean r) { add(c, row, column, rowSpan, columnSpan, t, l, b, r); }
    public void addComponent(int size, JComponent c) { indexAt(size); }

    /**
     * Places a field's label in the given cell and its editor two columns on; without a label the
     * editor takes the label's cells too.
     */
    private void placeView(ViewPanel2 view, int row, int column, int rowSpan, int columnSpan)
    {
        // The view's component serves as its label and may be null.
        JComponent label = view.getComponent();
        if (label != null) {
            // The label takes one cell and fills only left and right, so it keeps its own height.
            add(label, row, column, 1, 1, false, true, false, true);
            // The editor starts two columns on; a label in column 1 puts the editor in column 3.
            column += 2;
        } else {
            // Without a label the editor starts in the label's column and spans two more, e.g.
            // span 1 becomes 3, covering label, gap and editor columns.
            columnSpan += 2;
        }
        // Top and bottom fill only when the editor spans several rows, so a single-row editor
        // keeps its preferred height.
        boolean multiRow = rowSpan > 1;
        // Right fill follows the view's isEnabled.
        add(view.getToolbar(), row, column, rowSpan, columnSpan, multiRow, true, multiRow, view.isEnabled());
    }

    /**
     * Adds preferred-size rows and columns until the cell and its span exist.
     */
    private void ensureCell(int row, int column, int rowSpan, int columnSpan)
    {
        // Spans below 1 count as 1; for row 4 with rowSpan 2, NO_STRETCH rows with 0 are added
        // until the last row index is at least 5.
        while (getRowCount() < row + Math.max(rowSpan, 1) - 1) {
            indexAt(0);
        }
        // Same rule for columns: column 2 with columnSpan 3 needs last column index 4, filled with
        // NO_STRETCH columns with 0.
        while (getColumnCount() < column + Math.max(columnSpan, 1) - 1) {
            fixedColumnAt(0);
        }
    }

    private int addRowAt(final int row, final StretchMode mode, final ComponentList specific)
    {
        // Thread check before the layout is touched, also for steps reached through aliases.
        checkEventThread();
        return this.gridLayout.addRow(row, mode, specific);
    }

    private int stretchAt(final int row, final ComponentList specific)
    {
        return this.addRowAt(row, StretchMode.STRETCH_IF_REQUIRED, specific);
    }

    private int addColumnAt(final int column, final StretchMode growWeight, final ComponentList specific)
    {
        checkEventThread();
        return this.gridLayout.addColumn(column, growWeight, specific);
    }

    private static void checkEventThread()
    {
        // Throws IllegalStateException whenever isEventThread is false, including on the
        // constructor's path.
        if (!isEventThread())
        {
            throw new IllegalStateException("No EDT");
        }
    }
}
