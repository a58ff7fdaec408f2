/*
 * Tray icon operations offered to callers: adding an action listener and setting tool tip text.
 */
package calmelio;

import java.awt.event.ActionListener;

public interface TrayIconHandle {
    void addActionListener(ActionListener listener);

    void setToolTip(String text);
}
