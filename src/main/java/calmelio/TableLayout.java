package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

/**
 * A layouter that lays out components in a table like structure.
 *
 * This class supports two operation modes. In the first mode the
 * layout assumes the visibility of all added components to be
 * constant. In this case you don't need to set the either container
 * or onlyVisible parameter in the constructor. The second mode handles
 * the visibility of all added components automatically. You need to
 * pass the target container as constructor parameter as this class
 * needs to ensure that all added components actually belong to the
 * container. Furthermore you must make sure that invalidateLayout is
 * called whenever the visiblity of a component changes.
 */
public final class TableLayout extends AbstractLayout
{
    private static final SizeFunction minimumWidthSizer = new MinimumWidthSizer();
    private static final SizeFunction minimumHeightSizer = new MinimumHeightSizer();
    private static final SizeFunction preferredWidthSizer = new PreferredWidthSizer();
    private static final SizeFunction preferredHeightSizer = new PreferredHeightSizer();

    /** Marks the layouter to be currently debugged. */
    private static TableLayout debugOwner;

    private final List columns = new ArrayList();

    private final List rows = new ArrayList();

    /**
     * Maps each component to its TableConstraints; the key set is the authoritative list of
     * laid-out components.
     */
    private final Map constraints = new HashMap();

    /** Optional reference to the target container. */
    private final JComponent container;

    /** Marks whether to include hidden components or not into the layout. */
    private final boolean onlyVisible;

    /**
     * Holds column start offsets (length columns + 1), not widths, despite the name; null means
     * recompute.
     */
    private int[] cachedColumnWidths;

    /**
     * Holds row start offsets (length rows + 1); null means recompute.
     */
    private int[] cachedRowHeights;

    private Dimension preferredSize;

    private Dimension minimumSize;

    /**
     * Creates a new TableLayout without container. This method
     * assumes that all contained components are never hidden.
     */
    TableLayout()
    {
        container = null;
        onlyVisible = false;
    }

    /**
     * Creates a new TableLayout that relates to the given container.
     * The validateComponentParents method will be called whenever the
     * invalidate method is invoked.
     *
     * @param container The container of the layout.
     * @param onlyVisible If <code>true</code> it is assumed that contained components may be hidden
     * during the lifetime of this layout. Otherwise it is assumed that all contained components
     * stay visible until this layout is removed.
     */
    public TableLayout(JComponent container, boolean onlyVisible)
    {
        if (container == null) {
            throw new IllegalArgumentException("expected not-null container");
        }
        this.container = container;
        this.onlyVisible = onlyVisible;
    }

    @Override
    protected void addComponent(Component component, Object constraint)
    {
        if (component == null) {
            throw new IllegalArgumentException("expected not-null component");
        }

        if (constraint == null) {
            throw new IllegalArgumentException("expected not-null constraints");
        }

        if (container != null) {
            if (container == component) {
                throw new IllegalArgumentException("cannot add container to itself");
            }

            Container parent = component.getParent();

            if (parent != null && parent != container) {
                throw new IllegalStateException("invalid component parent");
            }
        }

        TableConstraints tc = (TableConstraints) constraint;

        // The column and span must fit within the defined columns, so columns have to be added
        // before components. A span of 2 starting at column 3 needs at least 5 columns.
        if ((tc.getColumn() + tc.getColumnSpan()) > columns.size()) {
            throw new IllegalStateException(
                "Not enough columns defined. Available: "
                    + columns.size()
                    + ", required: "
                    + (tc.getColumn() + tc.getColumnSpan()));
        }

        if ((tc.getRow() + tc.getRowSpan()) > rows.size()) {
            throw new IllegalStateException(
                "Not enough rows defined. Available: "
                    + rows.size()
                    + ", required: "
                    + (tc.getRow() + tc.getRowSpan()));
        }

        // Each component may be added only once; removal is required before re-adding it with new
        // constraints.
        if (constraints.containsKey(component)) {
            throw new IllegalStateException("Component already was added");
        }

        // Only single-slot components feed a slot's own size; spanning components are handled
        // later by distributeSpan.
        if (tc.getColumnSpan() == 1) {
            StretchedSlot col = getColumn(tc.getColumn());
            col.addComponent(component);
        }

        if (tc.getRowSpan() == 1) {
            StretchedSlot row = getRow(tc.getRow());
            row.addComponent(component);
        }

        constraints.put(component, tc);
    }

    @Override
    protected void removeComponent(Component component)
    {
        if (component == null) {
            throw new IllegalArgumentException("expected not-null component");
        }

        if (container != null) {
            Container parent = component.getParent();

            if (parent != null && parent != container) {
                throw new IllegalStateException("invalid component parent");
            }
        }

        // Removing a component that was never added is a silent no-op.
        TableConstraints tc = (TableConstraints) constraints.remove(component);

        if (tc == null) {
            return;
        }

        StretchedSlot col = getColumn(tc.getColumn());
        StretchedSlot row = getRow(tc.getRow());

        col.removeComponent(component);
        row.removeComponent(component);
    }

    @Override
    protected void layoutContainer(Dimension panelSize, Insets insets)
    {
        if (isDebug()) {
            System.out.println("layoutContainer");
        }

        // Checked on every layout pass because the parent of a component can change after it was
        // added.
        validateComponentParents();

        int width = panelSize.width;
        int height = panelSize.height;

        int remainingWidth = width - (insets.left + insets.right);
        int remainingHeight = height - (insets.top + insets.bottom);

        // First we compute the positions of all columns and rows
        // so we know the width and height of each cell
        int[] columnPos = computeColumnPositions(remainingWidth, insets);
        // Both arrays come from the cache until invalidateLayout runs, so a changed panel size
        // alone does not redistribute fill space.
        int[] rowPos = computeRowPositions(remainingHeight, insets);

        // Finally layout each component using the column and row positions
        for (Component component : (Collection<Component>) getVisibleComponents())
        {
            layoutComponent(component, columnPos, rowPos);
        }
    }

    @Override
    protected Dimension preferredLayoutSize(Insets insets)
    {
        if (isDebug()) {
            System.out.println("getPreferredLayoutSize");
        }

        validateComponentParents();

        // If the sizes already were computed we return them
        if (preferredSize == null) {
            computeLayoutSizes(insets);

            if (isDebug()) {
                System.out.println(preferredSize);
            }
        }

        // Returns a copy so callers cannot change the cached size.
        return new Dimension(preferredSize);
    }

    @Override
    protected Dimension minimumLayoutSize(Insets insets)
    {
        if (isDebug()) {
            System.out.println("getMinimumLayoutSize");
        }

        validateComponentParents();

        // If the sizes already were computed we return them
        if (minimumSize == null) {
            computeLayoutSizes(insets);

            if (isDebug()) {
                System.out.println(minimumSize);
            }
        }

        // Returns a copy so callers cannot change the cached size.
        return new Dimension(minimumSize);
    }

    @Override
    public void invalidateLayout(Container container)
    {
        // A layout bound to a container accepts invalidation only for that same container.
        if (this.container != null && this.container != container) {
            throw new IllegalStateException("unexpected target specified");
        }

        validateComponentParents();

        // Clear cached values
        minimumSize = null;
        preferredSize = null;

        cachedColumnWidths = null;
        cachedRowHeights = null;
    }

    /**
     * Gets the index of the last column.
     */
    public int getLastColumnIndex()
    {
        return columns.size() - 1;
    }

    /**
     * Gets the index of the last row.
     */
    public int getLastRowIndex()
    {
        return rows.size() - 1;
    }

    /**
     * Adds a column to the layout.
     *
     * @param columnGap The size of this column; if not positive the column is sized by its components.
     * @param stretchValue The stretchValue of this column, must not be null.
     * @param fillSetting The fill setting of this column.
     * @throws NullPointerException if stretchValue is null.
     */
    public int addColumn(int columnGap, StretchMode stretchValue, ComponentList fillSetting)
    {
        // A null stretch mode would make all later stretch comparisons meaningless, so it is
        // rejected at once.
        if (stretchValue == null) {
            throw new NullPointerException("stretchValue must not be null");
        }

        columns.add(new StretchedSlot(columnGap, stretchValue, fillSetting));

        return getLastColumnIndex();
    }

    /**
     * Adds a row to the layout.
     *
     * @param rowGap The size of this row; if not positive the row is sized by its components.
     * @param stretchValue The stretch value of this row, must not be null.
     * @param fillSetting The fill setting of this row.
     * @throws NullPointerException if stretchValue is null.
     */
    public int addRow(int rowGap, StretchMode stretchValue, ComponentList fillSetting)
    {
        if (stretchValue == null) {
            throw new NullPointerException("stretchValue must not be null");
        }

        rows.add(new StretchedSlot(rowGap, stretchValue, fillSetting));

        return getLastRowIndex();
    }

    private void validateComponentParents()
    {
        if (container == null) {
            return;
        }

        for (Component element : (Set<Component>) constraints.keySet())
        {
            if (element.getParent() != container) {
                throw new IllegalStateException(
                    "component " + element + " has invalid parent (expected: " + container + ")");
            }
        }
    }

    private StretchedSlot getColumn(int idx)
    {
        return (StretchedSlot) columns.get(idx);
    }

    private StretchedSlot getRow(int idx)
    {
        return (StretchedSlot) rows.get(idx);
    }

    /**
     * Gets the constraints for the given component or null if
     * the given component is not layouted by this layouter.
     */
    private TableConstraints getConstraints(Component component)
    {
        return (TableConstraints) constraints.get(component);
    }

    /**
     * Distributes fill space if there is any. Each fill column
     * will get the same amount of space but each column will get
     * at least its lower bound.
     *
     * @param remaining The space that should get distributed.
     * @param sizes The width array. This will be updated by this
     * method.
     * @param maxSizes The lower bounds of the resulting sizes.
     * @param slots The column/row specs of this layout.
     */
    private void distributeFill(int remaining, int[] sizes, int[] maxSizes, List slots)
    {
        // Only STRETCH_ON_RESIZE slots take part; without any, sizes stay at their computed
        // values.
        int fillSlotCount = countFillColumns(slots);

        if (fillSlotCount == 0) {
            return;
        }

        int currentSize = 0;

        for (int element : sizes)
        {
            currentSize += element;
        }

        // Can be negative when the panel is smaller than the content; the maxSizes floor then
        // stops fill slots from shrinking below their lower bound.
        int space = remaining - currentSize;
        // Example: 100 spare pixels over 3 fill slots gives 33.33 each, truncated to 33 per slot,
        // so up to 1 pixel per slot can be lost to rounding.
        double sizePerColumn = space / (double) fillSlotCount;
        int idx = 0;

        for (Iterator it = slots.iterator(); it.hasNext();)
        {
            StretchedSlot slot = (StretchedSlot) it.next();
            int add = (slot.getStretchValue() == StretchMode.STRETCH_ON_RESIZE) ? 1 : 0;
            int addSpace = (int) (sizePerColumn * add);
            int newValue = sizes[idx] + addSpace;

            // Each slot is clamped from below by its lower bound; non-fill slots add 0 and only
            // this clamp can change them.
            sizes[idx] = newValue > maxSizes[idx] ? newValue : maxSizes[idx];
            idx++;
        }
    }

    /**
     * Computes the sizes of the given spec and applies the given sizeFunction
     * to get the sizes of the contained components. Note that this method does
     * not recompute fill slots. These must be computed later with the distributeFill
     * method.
     *
     * @return Array containing the width/height of each slot not taking care of insets.
     */
    private int[] computeSizes(List specs, SizeFunction f)
    {
        int[] result = new int[specs.size()];
        int cnr = 0;

        for (Iterator it = specs.iterator(); it.hasNext();)
        {
            StretchedSlot spec = (StretchedSlot) it.next();

            // A size of 0 or less means the slot is sized only by its components.
            if (spec.getSize() > 0) {
                // We got a specified size. If we don't support stretch
                // we use the spec size. If we support stretch we use the
                // maximum of spec size and size of all contained components.
                if (spec.getStretchValue() == StretchMode.NO_STRETCH) {
                    result[cnr] = spec.getSize();
                }
                else {
                    int compSize = computeMaxSize(spec, f);

                    result[cnr] = Math.max(spec.getSize(), compSize);
                }
            }
            else {
                // We got dynamic size. Compute sizes by contained components
                result[cnr] = computeMaxSize(spec, f);
            }
            cnr++;
        }

        return result;
    }

    /**
     * Applies the given function to all contained components and returns the maximum value.
     */
    private int computeMaxSize(StretchedSlot slot, SizeFunction f)
    {
        int maxSize = 0;

        for (Component component : (Collection<Component>) slot.getLinkedComponents())
        {
            // Hidden components contribute nothing when onlyVisible is set; an empty slot measures
            // 0.
            if (onlyVisible && !component.isVisible()) {
                continue;
            }
            maxSize = Math.max(f.sizeOf(component), maxSize);
        }

        return maxSize;
    }

    /**
     * Computes the positions of all columns. This may return a cached result
     * if this method already got called in the lifetime of this layout object.
     *
     * @param remaining The remaining space.
     * @return An array containing the start (left) positions (x) of all columns in the
     * array and the end of the table in the last element. So the length of the resulting
     * array is the number of columns +1.
     */
    private int[] computeColumnPositions(int remaining, Insets insets)
    {
        if (cachedColumnWidths != null) {
            return cachedColumnWidths;
        }

        // First we determine the preferred width of each column...
        int[] widths = computeSizes(columns, preferredWidthSizer);
        // The columns' minimum widths, also used as the fill lower bound below.
        int[] minWidths = computeSizes(columns, minimumWidthSizer);

        // Each column becomes at least as wide as the largest minimum width of its components.
        mergeMax(widths, minWidths);

        for (Component component : (Collection<Component>) getVisibleComponents())
        {
            TableConstraints tc = getConstraints(component);
            int nr = tc.getColumnSpan();

            if (nr > 1) {
                int startCol = tc.getColumn();
                if (nr > 1) {
                    // Ok we have to compute sizes from span
                    distributeSpan(component, preferredWidthSizer, columns, startCol, nr, widths);
                }
            }
        }

        // Spanning components are distributed before fill, so fill space is added on top of the
        // widths they require.
        distributeFill(remaining, widths, minWidths, columns);

        cachedColumnWidths = toOffsets(widths, insets != null ? insets.left : 0);

        return cachedColumnWidths;
    }

    /**
     * Computes the positions of all rows. This may return a cached result if
     * this method already got called in the lifetime of this layout object.
     *
     * @param remaining The remaining space (height) that should get distributed over
     * all fill rows.
     * @return An array containing the start (top) positions (y) of all rows in the
     * array and the end of the table in the last element. So the length of the resulting
     * array is the number of rows +1.
     */
    private int[] computeRowPositions(int remaining, Insets insets)
    {
        if (cachedRowHeights != null) {
            return cachedRowHeights;
        }

        // First we determine the minimum height of each row...
        int[] heights = computeSizes(rows, preferredHeightSizer);
        // The minimum heights also act as the lower bound in distributeFill.
        int[] minHeights = computeSizes(rows, minimumHeightSizer);

        // First update the heights array with the maximum values.
        mergeMax(heights, minHeights);

        for (Component component : (Collection<Component>) getVisibleComponents())
        {
            TableConstraints tc = getConstraints(component);
            int nr = tc.getRowSpan();

            if (nr > 1) {
                int startRow = tc.getRow();
                if (nr > 1) {
                    // Ok we have to compute sizes from span
                    distributeSpan(component, preferredHeightSizer, rows, startRow, nr, heights);
                }
            }
        }

        distributeFill(remaining, heights, minHeights, rows);

        cachedRowHeights = toOffsets(heights, insets != null ? insets.top : 0);

        return cachedRowHeights;
    }

    /**
     * Enlarges the stretchable slots spanned by the given component by adjusting the
     * given heights array, so that the spanned slots together are as large as the component.
     *
     * @param component The component which spans (e.g. table cell content)
     * @param f The size evaluation function that computes the size of the component.
     * @param slots The spec list (either column spec or rows spec)
     * @param pos The position of the spec to start with
     * @param size The number of slots to span.
     * @param heights (or widths) array whose contained values are increased as needed.
     */
    private void distributeSpan(
        Component component,
        SizeFunction f,
        List slots,
        int pos,
        int size,
        int[] heights)
    {
        // The first pass counts stretchable slots in the span and totals their current size.
        int fillWindowCount = 0;
        int resizeFillCount = 0;
        int right = 0;
        int windowIdx = pos;

        for (int i = 0; i < size; i++, windowIdx++)
        {
            StretchMode stretch = ((StretchedSlot) slots.get(windowIdx)).getStretchValue();

            if (stretch == StretchMode.STRETCH_ON_RESIZE) {
                resizeFillCount++;
            }
            else if (stretch == StretchMode.STRETCH_IF_REQUIRED) {
                fillWindowCount++;
            }
            right += heights[windowIdx];
        }

        int delta = f.sizeOf(component) - right;

        // Nothing to do when the spanned slots are already large enough.
        if (delta <= 0) {
            return;
        }

        // A span made only of NO_STRETCH slots cannot grow, so the component may overflow its
        // cells.
        if (resizeFillCount == 0 && fillWindowCount == 0) {
            return;
        }

        // STRETCH_ON_RESIZE slots take precedence; STRETCH_IF_REQUIRED slots grow only if the span
        // has none of them.
        int fillCount = resizeFillCount > 0 ? resizeFillCount : fillWindowCount;
        int restDelta = delta;
        int restFillCount = fillCount;
        int left = 0;

        windowIdx = pos;

        for (int i = 0; i < size; i++, windowIdx++)
        {
            StretchedSlot spec = (StretchedSlot) slots.get(windowIdx);
            StretchMode stretch = spec.getStretchValue();

            if (stretch == StretchMode.NO_STRETCH
                || (stretch == StretchMode.STRETCH_IF_REQUIRED && resizeFillCount > 0))
            {
                continue;
            }
            // Example: delta 10 over 3 slots adds 3, 3, then 3 + (10 - 9) = 4 to the last slot.
            int add = delta / fillCount;

            left += add;
            restFillCount--;

            if (restFillCount == 0) {
                // Add the rest of delta (that was not added to left
                // because of rounding). This will consume all spare
                // space.
                add += restDelta - left;
            }

            heights[windowIdx] += add;
        }
    }

    /**
     * Layouts a single component by calling setBounds.
     *
     * @param columns The start positions of all columns followed by the end
     * of the table in a single array.
     * @param rows The start positions of all rows followed by the end
     * of the table in a single array.
     */
    private void layoutComponent(Component component, int[] columns, int[] rows)
    {
        TableConstraints tc = getConstraints(component);
        Dimension compSize = component.getPreferredSize();
        int compWidth = compSize.width;
        int compHeight = compSize.height;

        // First compute the occupied space
        int occWidth;

        // A negative span gives a fixed size; -40 means 40 pixels in a single cell.
        if (tc.getColumnSpan() < 0) {
            compWidth = -tc.getColumnSpan();
            occWidth = columns[tc.getColumn() + 1] - columns[tc.getColumn()];
        }
        else {
            occWidth = columns[tc.getColumn() + tc.getColumnSpan()] - columns[tc.getColumn()];
        }

        int occHeight;

        if (tc.getRowSpan() < 0) {
            compHeight = -tc.getRowSpan();
            occHeight = rows[tc.getRow() + 1] - rows[tc.getRow()];
        }
        else {
            occHeight = rows[tc.getRow() + tc.getRowSpan()] - rows[tc.getRow()];
        }

        // Now compute correct positions
        float deltaWidth = (occWidth - compWidth) / 2.0f;
        float deltaHeight = (occHeight - compHeight) / 2.0f;
        float compX = (columns[tc.getColumn()] + deltaWidth);
        float compY = (rows[tc.getRow()] + deltaHeight);

        boolean cancelX = false;
        boolean cancelY = false;

        // Now take care about alignment.
        if (tc.isLeftAligned()) {
            compX = columns[tc.getColumn()];
            cancelX = true;
        }

        if (tc.isTopAligned()) {
            compY = rows[tc.getRow()];
            cancelY = true;
        }

        if (tc.isFillHorizontal()) {
            if (cancelX) {
                compWidth = occWidth; // Simply fill to the right side
            }
            else {
                // With fill but no alignment the offset is applied twice, moving the component by
                // the full free space.
                compX += deltaWidth;
            }
        }

        if (tc.isFillVertical()) {
            if (cancelY) {
                compHeight = occHeight; // Simply grow down
            }
            else {
                compY += deltaHeight;
            }
        }
        // Fractional positions are truncated toward zero by the int cast.
        component.setBounds((int) compX, (int) compY, compWidth, compHeight);
    }

    private Collection getVisibleComponents()
    {
        if (onlyVisible) {
            Collection coll = new ArrayList();

            for (Component component : (Set<Component>) constraints.keySet())
            {
                if (component.isVisible()) {
                    coll.add(component);
                }
            }

            return coll;
        }

        // Returns the live key set when onlyVisible is false, so callers must not modify it.
        return constraints.keySet();
    }

    /**
     * Computes the overall size of preferred and minimum
     */
    private void computeLayoutSizes(Insets insets)
    {
        int[] widths = computeSizes(columns, preferredWidthSizer);
        int[] heights = computeSizes(rows, preferredHeightSizer);
        // The minimum layout width sums the columns' minimum widths.
        int[] minWidths = computeSizes(columns, minimumWidthSizer);
        int[] minHeights = computeSizes(rows, minimumHeightSizer);

        for (Component component : (Collection<Component>) getVisibleComponents())
        {
            TableConstraints tc = getConstraints(component);
            int nr = tc.getColumnSpan();

            if (nr > 1) {
                int col = tc.getColumn();
                distributeSpan(component, preferredWidthSizer, columns, col, nr, widths);
                distributeSpan(component, minimumWidthSizer, columns, col, nr, minWidths);
            }

            nr = tc.getRowSpan();

            if (nr > 1) {
                int row = tc.getRow();
                distributeSpan(component, preferredHeightSizer, rows, row, nr, heights);
                distributeSpan(component, minimumHeightSizer, rows, row, nr, minHeights);
            }
        }
        // Fill distribution is not applied here; these sizes are just the sums of the per-slot
        // sizes plus the insets.
        preferredSize =
            new Dimension(
                sum(widths) + insets.left + insets.right,
                sum(heights) + insets.top + insets.bottom);

        minimumSize =
            new Dimension(
                sum(minWidths) + insets.left + insets.right,
                sum(minHeights) + insets.top + insets.bottom);
    }

    private boolean isDebug()
    {
        return debugOwner == this;
    }

    /**
     * Gets the number of slots in the given list that stretch on resize.
     *
     * @param columns The column array.
     * @return The number of slots that stretch on resize.
     */
    private static int countFillColumns(List columns)
    {
        int newSpecCount = 0;

        for (Iterator it = columns.iterator(); it.hasNext();)
        {
            StretchedSlot spec = (StretchedSlot) it.next();

            if (spec.getStretchValue() == StretchMode.STRETCH_ON_RESIZE) {
                newSpecCount++;
            }
        }

        return newSpecCount;
    }

    /**
     * Merges the maximum of the given arrays into the first one.
     *
     * @param a The array which gets updated.
     * @param b The array used to get the maximum values for updating.
     */
    private static void mergeMax(int[] a, int[] b)
    {
        int idx = a.length;

        // Iterates over a's length only, so b must be at least as long as a.
        while (idx-- > 0)
        {
            a[idx] = Math.max(a[idx], b[idx]);
        }
    }

    /**
     * Translates the given array of sizes to an offset array. The
     * offset array will have the same size as the input array +1
     * and the first element will be the given offset base.
     */
    private static int[] toOffsets(int[] sizes, int offsetBase)
    {
        int[] offsets = new int[sizes.length + 1];

        offsets[0] = offsetBase;

        for (int idx = 1; idx < offsets.length; idx++)
        {
            // Example: sizes {10, 20} with base 5 give offsets {5, 15, 35}.
            offsets[idx] = offsets[idx - 1] + sizes[idx - 1];
        }

        return offsets;
    }

    /**
     * Sums all elements of the given array.
     */
    private static int sum(int[] array)
    {
        int result = 0;
        int idx = array.length;

        while (idx-- > 0)
        {
            result += array[idx];
        }

        return result;
    }
}
