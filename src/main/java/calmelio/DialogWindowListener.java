package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {
    final MainFrame2 host;

    /**
     * @param host The main frame whose property listener is registered.
     */
    DialogWindowListener(MainFrame2 host) {
        this.host = host;
    }

    /**
     * Registers the main frame's property listener at the window activation tracker.
     */
    @Override
    public void windowOpened(WindowEvent e) {
        // Registered on open and removed on closing, so the frame's listener follows window
        // activations only while this window is open.
        WindowActivationTracker.getInstance().addPropertyChangeListener(host.propertyListener);
    }

    /**
     * Unregisters the main frame's property listener from the window activation tracker.
     */
    @Override
    public void windowClosing(WindowEvent e) {
        WindowActivationTracker.getInstance().removePropertyChangeListener(host.propertyListener);
    }
}
