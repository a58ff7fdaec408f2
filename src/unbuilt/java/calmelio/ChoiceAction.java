package calmelio;

/**
 * A toggle action for one option of a group; it registers itself with the group, which calls
 * updateSelection to keep the check mark on the selected option.
 */
public final class ChoiceAction extends TimedAction2 {
    private final Editor2 group;
    private final ChoiceOption choice;

    public static TimedAction2 createFirstChoice(Editor2 group) {
        return new ChoiceAction(ChoiceOption.FIRST, group);
    }

    public static TimedAction2 createSecondChoice(Editor2 group) {
        return new ChoiceAction(ChoiceOption.SECOND, group);
    }

    private ChoiceAction(ChoiceOption choice, Editor2 group) {
        this.group = (Editor2)Preconditions.checkNotNull(group);
        this.choice = (ChoiceOption)Preconditions.checkNotNull(choice);
        this.setSelectable(true);
        this.setToggled(true);
        group.register(this);
    }

    @Override
    public void run3() {
        this.group.select(this.choice);
    }

    public void updateSelection(ChoiceOption selected) {
        this.setChecked(selected == this.choice);
    }
}
