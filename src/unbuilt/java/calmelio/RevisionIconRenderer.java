package calmelio;

import javax.swing.Icon;

final class RevisionIconRenderer extends IconRendererBase {

    public RevisionIconRenderer() {
        super(new DefaultIconSource());
    }

    /**
     * Checks run in order: unavailable first, then a missing first end, then a missing second end.
     */
    protected Icon iconFor(RevisionRange row) {
        if (!row.isAvailable()) return IconSet.unavailableIcon;
        if (row.getFirst() == null) return IconSet.noFirstIcon;
        if (row.getSecond() == null) return IconSet.noSecondIcon;
        return IconSet.completeIcon;
    }

    @Override
    protected Icon getIcon(Object item) {
        // Callers must pass RevisionRange items, or the cast fails.
        return iconFor((RevisionRange)item);
    }
}
