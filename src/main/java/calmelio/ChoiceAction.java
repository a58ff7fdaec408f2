/*
 * Selectable, toggled action tied to one view mode of a group, COMPACT or FULL depending on the
 * factory used. Running it sets that mode on the group. updateSelection checks the action only
 * when the given mode is its own, so two instances on one group show which mode is current. Each
 * instance adds itself to the group as a listener when built.
 */
package calmelio;

public final class ChoiceAction extends TimedAction2 {
    private final Editor2 group;
    private final ViewMode choice;

    public static TimedAction2 createFirstChoice(Editor2 group) {
        return new ChoiceAction(ViewMode.COMPACT, group);
    }

    public static TimedAction2 createSecondChoice(Editor2 group) {
        return new ChoiceAction(ViewMode.FULL, group);
    }

    private ChoiceAction(ViewMode choice, Editor2 group) {
        this.group = Preconditions.checkNotNull(group);
        this.choice = Preconditions.checkNotNull(choice);
        this.setSelectable(true);
        this.setToggled(true);
        group.addListener(this);
    }

    @Override
    public void run3() {
        this.group.setViewMode(this.choice);
    }

    public void updateSelection(ViewMode selected) {
        this.setChecked(selected == this.choice);
    }
}
