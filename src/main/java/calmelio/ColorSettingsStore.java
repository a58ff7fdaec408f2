/*
 * Holds the log color settings and stores them under the key "colorSettings". createRegistry maps
 * the stored type names to their classes and factories. getColorSettings creates a default
 * LogColors on first use, so writing never stores a null value.
 */
package calmelio;

public final class ColorSettingsStore implements Persistable {
    public static SettingsProvider createRegistry() {
        final TypeRegistry registry = new TypeRegistry();
        registry.registerClass("LogSettings", ColorSettingsStore.class,
                new DefaultColorSettingsFactory());
        registry.registerClass("LogColorSettings", LogColors.class,
                new LogColorsFactory());
        registry.registerClass("LogColor", SelectionColors.class, new ColorEntryFactory());
        return registry;
    }

    private LogColors colorSettings;

    public LogColors getColorSettings() {
        if (colorSettings == null) {
            colorSettings = new LogColors();
        }
        return colorSettings;
    }

    @Override
    public void handleRequest(final SettingsWriter data)
            throws PreferenceException {
        data.putObject("colorSettings", getColorSettings());
    }

    @Override
    public void handleResponse(final PreferenceAccess data)
            throws PreferenceException {
        // The value read replaces the current settings and may be null; in that case the next
        // getColorSettings call creates a fresh default instance.
        colorSettings = (LogColors)
                data.getSerializable("colorSettings", (Persistable) null);
    }
}
