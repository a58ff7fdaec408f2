/*
 * Handles drops of item lists onto an auto-scrolling table by passing the dropped list to a
 * ListFilter. The filter first decides whether the list is accepted, which makes the whole visible
 * table area the drop region, and on drop it receives the list to apply.
 */
package calmelio;

import java.awt.Point;
import java.util.List;

public final class ListTaskDispatcher extends DropTargetHandler {
    private final ListFilter handler;

    /**
     * The new instance is not stored, so any effect comes from the construction itself; on Java
     * versions before 1.5 nothing is created.
     */
    public static void installIfEnabled(AutoScrollTable table, ListFilter filter) {
        if (JavaVersion.isJava15OrLater())
            new ListTaskDispatcher(table, filter);
    }

    public ListTaskDispatcher(AutoScrollTable table, ListFilter filter) {
        super(table);
        this.handler = Preconditions.checkNotNull(filter);
    }

    @Override
    protected VisibleRegion findDropItem(List list, Point point, AutoScrollTable table) {
        final VisibleRegion visibleRegion;
        // A rejected list gives a null region.
        if (!this.handler.accepts(list))
            visibleRegion = null;
        else
            visibleRegion = VisibleRegion.ofVisibleArea(table);
        return visibleRegion;
    }

    /**
     * The region is not used; only the dropped list is passed on to the filter.
     */
    protected void runTask(VisibleRegion region, List list) {
        this.handler.apply(list);
    }

    @Override
    protected void dropItems(Stateful stateful, List list) {
        // The state object is cast to VisibleRegion, the type findDropItem returns.
        this.runTask((VisibleRegion) stateful, list);
    }
}
