package calmelio;

/**
 * The button of a toggle control: a click hands over to the control's onDetach.
 */
class ForwardingTask extends ButtonAction2 {
    final ToggleControl control;

    ForwardingTask(ToggleControl control) {
        this.control = control;
    }

    @Override
    protected void perform() {
        // The click does nothing else; the control decides what happens.
        control.onDetach();
    }
}
