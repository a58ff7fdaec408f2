package calmelio;

import javax.swing.Icon;

/**
 * A message dialog type with a small and a large icon.
 */
public final class MessageType extends NamedConstant {
    /** The small dialog icon. */
    private final Icon smallIcon;

    /** The large dialog icon. May be {@code null}. */
    private final Icon largeIcon;

    /**
     * @param name The name of the type.
     * @param small The small icon.
     * @param large The large icon. May be {@code null}.
     *
     * @see #getIcon()
     */
    MessageType(String name, Icon small, Icon large) {
        super(name);
        smallIcon = small;
        largeIcon = large;
    }

    /**
     * Returns the small icon, unless the Apple look and feel is used or the
     * "q.messageDialogs.largeIcon" system property is set. In that case the
     * large icon is returned with the dialog helper's small icon in its lower
     * right corner; without a large icon the dialog helper's large icon is
     * used, falling back to the small icon.
     * @return the icon associated with the message type.
     */
    public Icon getIcon() {
        // Boolean.getBoolean is true only if the system property equals "true", ignoring case.
        if (PlatformInfo.isAppleLookAndFeel() || Boolean.getBoolean("q.messageDialogs.largeIcon")) {
            if (largeIcon == null) {
                Icon result = DialogHelper.getLargeIcon();

                if (result != null) {
                    return result;
                }

                // else use small icon.
                return smallIcon;
            }

            // A 64x64 composite; an overlay at (32,32) fills the bottom-right quarter if it is
            // 32x32.
            CompositeIcon2 icon = new CompositeIcon2(64, 64);

            icon.addPart().setIcon(largeIcon);

            Icon osIcon = DialogHelper.getSmallIcon();

            // Without a small system icon, the composite holds the large icon alone.
            if (osIcon != null) {
                IconHolder small = icon.addPart();

                small.setIcon(osIcon);
                small.setPosition(32, 32); // display bottom right
            }
            return icon;
        }

        return smallIcon;
    }
}
