/*
 * Mutable StateFlags holding five booleans, all false by default; the copy constructor reads them
 * from another StateFlags, which must not be null. Setters are named by field position: first is
 * enabled, second visible, third selected, fourth dirty and fifth expanded, so setFourth changes
 * isDirty and setFifth isExpanded.
 */
package calmelio;

public final class FlagSet implements StateFlags {
    private boolean first;
    private boolean second;
    private boolean third;
    private boolean fourth;
    private boolean fifth;

    public FlagSet() {
    }

    public FlagSet(StateFlags flags) {
        Checks.notNull(flags);
        this.first = flags.isEnabled();
        this.second = flags.isVisible();
        this.third = flags.isSelected();
        this.fourth = flags.isDirty();
        this.fifth = flags.isExpanded();
    }

    @Override
    public boolean isEnabled() {
        return first;
    }

    @Override
    public boolean isVisible() {
        return second;
    }

    @Override
    public boolean isSelected() {
        return third;
    }

    @Override
    public boolean isExpanded() {
        return fifth;
    }

    @Override
    public boolean isDirty() {
        return fourth;
    }

    public void setFirst(boolean value) {
        this.first = value;
    }

    public void setSecond(boolean value) {
        this.second = value;
    }

    public void setThird(boolean value) {
        this.third = value;
    }

    public void setFifth(boolean value) {
        this.fifth = value;
    }

    public void setFourth(boolean value) {
        this.fourth = value;
    }
}
