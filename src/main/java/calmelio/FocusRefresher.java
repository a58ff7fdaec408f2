package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Choosing a project in the welcome dialog's table chooses the open-project option.
 */
final class FocusRefresher extends FocusAdapter {
    final ViewOptionsPanel owner;

    FocusRefresher(ViewOptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
        // A disabled option is left alone, so focus never chooses an option that is off.
        if (owner.fourthOption.isEnabled()) {
            owner.fourthOption.choose();
        }
    }
}
