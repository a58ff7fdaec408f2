/*
 * Adapts an EnableableComponent to Toggleable2: setSelected enables or disables the target and,
 * when propagate is set, also shows or hides it.
 */
package calmelio;

/**
 * Forwards a selection state to a component, optionally also to its visibility.
 */
class CheckboxBinding implements Toggleable2 {
    private final EnableableComponent target;
    private final boolean clearable;
    private final boolean propagate;

    CheckboxBinding(EnableableComponent target, boolean clearable, boolean propagate) {
        this.target = target;
        this.clearable = clearable;
        this.propagate = propagate;
    }

    @Override
    public void setSelected(boolean selected) {
        target.setEnabled(selected);
        if (propagate) {
            target.setVisibility(selected);
        }
    }

    @Override
    public boolean isSelected() {
        // isSelected is not a pure query. When clearable is set, it clears the target's highlight
        // and returns true; otherwise it returns false and leaves the target untouched.
        if (!clearable) return false;
        target.setHighlighted(false);
        return true;
    }
}
