package calmelio;

import java.awt.Color;

/**
 * Stores a color in the settings as its RGB value under a key.
 */
public final class ColorPreferences {

    private ColorPreferences() {
    }

    public static void writeColor(SettingsWriter writer, String key, Color color) {
        // A null colour is passed on to the writer as a null value.
        writer.putBoxedInt(key, color != null ? Integer.valueOf(color.getRGB()) : null);
    }

    public static Color readColor(PreferenceAccess access, String key, Color defaultColor)
        throws PreferenceException {
        Integer rgb = access.getInteger(key, (Integer) null);
        // getRGB includes alpha, so the colour is rebuilt with alpha kept; a missing key yields
        // the default.
        return rgb != null ? new Color(rgb.intValue(), true) : defaultColor;
    }
}
