package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Redraws the tray icon on each tick of its animation timer.
 */
final class FlashTickListener implements ActionListener {
    private final SystemTrayIcon icon;

    FlashTickListener(SystemTrayIcon icon) {
        this.icon = icon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event itself is not read; the icon does all the redrawing.
        icon.refreshIcon();
    }
}
