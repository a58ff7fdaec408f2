/*
 * Keeps five enable flags and derives from them the enabled state of four actions, then picks the
 * root pane's default button. Each setter records its flag and recomputes only when the value
 * actually changes. bindButtons must run before any setter changes a flag, because
 * updateEnabledStates ends in updateDefaultButton, which dereferences secondButton and
 * firstButton. The first and fourth actions also get buttons, but those buttons are not kept.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JRootPane;

public final class ButtonStateManager {
    private final TimedAction2 firstAction;
    private final TimedAction2 secondAction;
    private final TimedAction2 thirdAction;
    private final TimedAction2 fourthAction;
    private boolean firstEnabled = true;
    private boolean secondEnabled = true;
    private boolean thirdEnabled = true;
    private boolean fourthEnabled = true;
    private boolean fifthEnabled = true;
    private JButton firstButton;
    private JButton secondButton;

    public ButtonStateManager(TimedAction2 first, TimedAction2 second, TimedAction2 third, TimedAction2 fourth) {
        this.firstAction = Preconditions.checkNotNull(first);
        this.secondAction = Preconditions.checkNotNull(second);
        this.thirdAction = Preconditions.checkNotNull(third);
        this.fourthAction = Preconditions.checkNotNull(fourth);
    }

    public TimedAction2 getSecondAction() {
        return this.secondAction;
    }

    public TimedAction2 getFourthAction() {
        return this.fourthAction;
    }

    public void setFirstEnabled(boolean enabled) {
        if (this.firstEnabled != enabled) {
            this.firstEnabled = enabled;
            this.updateEnabledStates();
        }
    }

    public void setSecondEnabled(boolean enabled) {
        if (this.secondEnabled != enabled) {
            this.secondEnabled = enabled;
            this.updateEnabledStates();
        }
    }

    public void setThirdEnabled(boolean enabled) {
        if (this.thirdEnabled != enabled) {
            this.thirdEnabled = enabled;
            this.updateEnabledStates();
        }
    }

    public void setFourthEnabled(boolean enabled) {
        if (this.fourthEnabled != enabled) {
            this.fourthEnabled = enabled;
            this.updateEnabledStates();
        }
    }

    public void setFifthEnabled(boolean enabled) {
        if (this.fifthEnabled != enabled) {
            this.fifthEnabled = enabled;
            this.updateEnabledStates();
        }
    }

    /**
     * Decides from the actions' enabled states, not from the buttons'. It returns the third
     * action's button if that action is enabled, otherwise the second action's button if that one
     * is, otherwise null.
     */
    public JButton getEnabledButton() {
        if (this.thirdAction.isEnabled()) {
            return this.secondButton;
        } else {
            return this.secondAction.isEnabled() ? this.firstButton : null;
        }
    }

    public void bindButtons(ToolbarBuilder2 builder) {
        builder.createButton(this.firstAction, ConfirmationKind.PRIMARY);
        this.firstButton = builder.createButton(this.secondAction, ConfirmationKind.PRIMARY);
        this.secondButton = builder.createButton(this.thirdAction, ConfirmationKind.PRIMARY);
        builder.createButton(this.fourthAction, ConfirmationKind.TRAILING);
    }

    /**
     * secondButton holds the third action and firstButton the second, so the third action wins as
     * Enter default. Nothing happens while the button has no root pane yet.
     */
    private void updateDefaultButton() {
        JRootPane rootPane = this.secondButton.getRootPane();
        if (rootPane != null) {
            if (this.secondButton.isEnabled()) {
                rootPane.setDefaultButton(this.secondButton);
            } else if (this.firstButton.isEnabled()) {
                rootPane.setDefaultButton(this.firstButton);
            } else {
                rootPane.setDefaultButton((JButton)null);
            }

        }
    }

    /**
     * firstEnabled gates all four actions. The second action needs thirdEnabled set and the third
     * needs it cleared, so at most one of them is on; with every flag true the second is enabled
     * and the third is not. The non-short-circuit & gives the same results as && here.
     */
    private void updateEnabledStates() {
        this.firstAction.setEnabled(this.firstEnabled & this.secondEnabled);
        this.secondAction.setEnabled(this.firstEnabled & this.fourthEnabled && this.thirdEnabled);
        this.thirdAction.setEnabled(this.firstEnabled & this.fifthEnabled & !this.thirdEnabled);
        this.fourthAction.setEnabled(this.firstEnabled);
        this.updateDefaultButton();
    }
}
