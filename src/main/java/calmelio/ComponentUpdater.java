/*
 * Runnable that stops the owner's progress display and then, when a component was given, shows it
 * in the owner's card panel; with a null component it only stops progress.
 */
package calmelio;

import javax.swing.JComponent;

class ComponentUpdater implements Runnable {
    final JComponent component;
    final PanelSwitcherPanel owner;

    ComponentUpdater(PanelSwitcherPanel owner, JComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public void run() {
        this.owner.stopProgress();
        if (this.component != null) {
            this.owner.cardPanel.showComponent(this.component);
        }

    }
}
