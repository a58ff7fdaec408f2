/*
 * Copies the look-and-feel checkbox icon into four fixed images, one for each combination of
 * checked and enabled. The images are built once when the class loads, and getIcon hands them out
 * whatever context it is given. createIcon paints the shared UI icon onto an ARGB image for a
 * throwaway JCheckBox that has been set to the wanted selected and enabled state.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * Provides icons for enabled/disabled checkboxes in checked/unchecked state.
 */
public class CheckBoxIcons implements IconProvider4 {
    /**
     * The icons are fixed when the class loads, so a later look-and-feel change is not reflected
     * in them.
     */
    private static final Icon CHECKED_ENABLED_ICON = createIcon(true, true);
    private static final Icon UNCHECKED_ENABLED_ICON = createIcon(false, true);
    private static final Icon CHECKED_DISABLED_ICON = createIcon(true, false);
    private static final Icon UNCHECKED_DISABLED_ICON = createIcon(false, false);
    
    private static final CheckBoxIcons INSTANCE = new CheckBoxIcons();

    public static CheckBoxIcons getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Icon getIcon(Object context, boolean enabled, boolean selected) {
        if (enabled) {
            return selected ? CHECKED_ENABLED_ICON : UNCHECKED_ENABLED_ICON;
        } else {
            return selected ? CHECKED_DISABLED_ICON : UNCHECKED_DISABLED_ICON;
        }
    }

    private static Icon createIcon(boolean selected, boolean enabled) {
        // If the current look and feel defines no CheckBox.icon this is null, and the next line
        // throws NullPointerException.
        final Icon icon = UIManager.getIcon("CheckBox.icon");
        final BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), 
                BufferedImage.TYPE_INT_ARGB);

        final JCheckBox check = new JCheckBox();
        check.setBorderPaintedFlat(true);
        check.setSelected(selected);
        check.setEnabled(enabled);
        
        final Graphics2D g2d = img.createGraphics();
        try {
            icon.paintIcon(check, g2d, 0, 0);
        } finally {
            // Dispose runs in finally, so the graphics context is released even if painting
            // throws.
            g2d.dispose();
        }
        
        return new ImageIcon(img);
    }
}
