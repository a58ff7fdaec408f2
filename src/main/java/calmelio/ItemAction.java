/*
 * A selectable action that mirrors a StatusFilter2's show-directories flag. It starts checked if
 * the filter shows directories, and each run writes the current checked state back.
 */
package calmelio;

final class ItemAction extends TimedAction2 {
    private final StatusFilter2 target;

    public ItemAction(final StatusFilter2 target) {
        // A null target is rejected here, before it is used in the next lines.
        this.target = Preconditions.checkNotNull(target);

        setSelectable(true);
        setChecked(target.isShowDirectories());
    }

    @Override
    public void run3() {
        target.setShowDirectories(isChecked());
    }
}
