/*
 * Provides one selectable toggle per merge layout through four factory methods, each of which
 * applies its layout to the panel when run. Each toggle registers itself with its panel when
 * constructed. setMode checks a toggle only when the reported layout is its own.
 */
package calmelio;

/**
 * Toggle action that selects one layout of the merge panel.
 */
public final class ModeToggle extends TimedAction2 {

    public static TimedAction2 forAll(MergeTreePanel panel) {
        return new ModeToggle(MergeLayout.ALL, panel);
    }

    public static TimedAction2 forLeftRightAboveMerge(MergeTreePanel panel) {
        return new ModeToggle(MergeLayout.LEFT_RIGHT_ABOVE_MERGE, panel);
    }

    public static TimedAction2 forLeftMerge(MergeTreePanel panel) {
        return new ModeToggle(MergeLayout.LEFT_MERGE, panel);
    }

    public static TimedAction2 forMergeRight(MergeTreePanel panel) {
        return new ModeToggle(MergeLayout.MERGE_RIGHT, panel);
    }

    private final MergeTreePanel target;
    private final MergeLayout mode;

    /**
     * Rejects a null panel or mode through the precondition checks before registering with the
     * panel.
     */
    private ModeToggle(MergeLayout mode, MergeTreePanel target) {
        this.target = Preconditions.checkNotNull(target);
        this.mode = Preconditions.checkNotNull(mode);
        setSelectable(true);
        setToggled(true);
        target.addListener(this);
    }

    @Override
    public void run3() {
        target.setMode(mode);
    }

    public void setMode(MergeLayout other) {
        // Compares by identity, so only the same MergeLayout constant counts as a match.
        boolean isSelectd = other == mode;
        setChecked(isSelectd);
    }
}
