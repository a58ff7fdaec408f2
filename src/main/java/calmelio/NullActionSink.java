/*
 * Tray icon handle that ignores tool tips and action listeners.
 */
package calmelio;

import java.awt.event.ActionListener;

final class NullActionSink implements TrayIconHandle {
    @Override
    public void setToolTip(final String tip) {
    }

    @Override
    public void addActionListener(final ActionListener listener) {
    }
}
