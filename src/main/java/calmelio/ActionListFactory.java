/*
 * Builds a new list of three objects over the same source and statistics: a highlighting renderer
 * wrapping the given renderer, an annotation colorizer and a color assigner, in that order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListCellRenderer;

public final class ActionListFactory {
    public static List createActions(Refreshable3 source, RevisionStatistics statistics, ListCellRenderer cellRenderer) {
        List actions = new ArrayList();
        actions.add(new HighlightingCellRenderer(source, statistics, cellRenderer));
        actions.add(new AnnotationColorizer(source, statistics));
        actions.add(new ColorAssigner(source, statistics));
        return actions;
    }
}
