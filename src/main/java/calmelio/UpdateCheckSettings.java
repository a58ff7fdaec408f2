package calmelio;

import java.util.Date;

/**
 * Update check settings.
 */
public final class UpdateCheckSettings implements Persistable {
    private Date lastCheckTime;

    /**
     * Registers this class under the persisted name "UpdateAutoCheckSettings" together with the
     * proxy settings types. Renaming that key breaks reading stored settings.
     */
    public static SettingsProvider createConfigBinding() {
        final TypeRegistry registry = new TypeRegistry();
        registry.registerClass("UpdateAutoCheckSettings", UpdateCheckSettings.class,
                new ObjectCreator());
        registry.registerAll(HttpProxySettings.createSettingsStore());
        return registry;
    }

    private boolean enabled = true;
    private Date knownLatestVersion;
    private Date knownLatestVersionNextRemindTime;
    private Date knownLatestInfoDate;
    private RefreshPeriod checkInterval = RefreshPeriod.WEEKLY;
    private HttpProxySettings proxySettings;

    /**
     * Gets the enabled state.
     *
     * @return True if enabled.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Sets the enabled state.
     *
     * @param value True to enable, false to disable.
     */
    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Gets the known latest available version.
     *
     * @return The latest version or null if not available.
     */
    public Date getKnownLatestVersion() {
        return knownLatestVersion;
    }

    /**
     * Sets the known latest version.
     *
     * @param value The latest version to set or null.
     */
    public void setKnownLatestVersion(Date value) {
        knownLatestVersion = value;
    }

    /**
     * Gets the next remind time in terms of the known latest version.
     *
     * @return The date.
     */
    public Date getKnownLatestVersionNextRemindTime() {
        return knownLatestVersionNextRemindTime;
    }

    /**
     * Sets the next remind time in terms of the known latest version.
     *
     * @param value The date or null if not set.
     */
    public void setKnownLatestVersionNextRemindTime(Date value) {
        knownLatestVersionNextRemindTime = value;
    }

    /**
     * Gets the date on which the release info about the known latest
     * version was out.
     *
     * @return The date.
     */
    public Date getKnownLatestInfoDate() {
        return knownLatestInfoDate;
    }

    /**
     * Sets the date on which the release info about the known latest
     * version was out.
     *
     * @param value The date.
     */
    public void setKnownLatestInfoDate(Date value) {
        knownLatestInfoDate = value;
    }

    /**
     * Gets the last check time.
     *
     * @return The last check time or null if never checked.
     */
    public Date getLastCheckTime() {
        return lastCheckTime;
    }

    /**
     * Sets the last check time.
     *
     * @param value The date to set or null if never checked.
     */
    public void setLastCheckTime(Date value) {
        lastCheckTime = value;
    }

    /**
     * Gets the interval in which updates should be checked automatically.
     *
     * @return The interval.
     */
    public RefreshPeriod getCheckInterval() {
        // Values read from storage may leave this null, so it falls back to WEEKLY here.
        if (checkInterval == null) {
            checkInterval = RefreshPeriod.WEEKLY;
        }
        return checkInterval;
    }

    /**
     * Sets the interval in which updates should be checked automatically.
     *
     * @param value The interval.
     */
    public void setCheckInterval(RefreshPeriod value) {
        // Null is rejected, so the getter's fallback only covers values restored from storage.
        checkInterval = Preconditions.checkNotNull(value);
    }

    /**
     * Gets the proxy settings for update checks.
     *
     * @return The proxy settings.
     */
    public HttpProxySettings getProxySettings() {
        // Created lazily, so this getter never returns null.
        if (proxySettings == null) {
            proxySettings = new HttpProxySettings();
        }
        return proxySettings;
    }

    /**
     * {@inheritDoc}
     */
    public void handleRequest(SettingsWriter info) throws PreferenceException {
        info.putBoolean("enabled", enabled);
        PersistUtil.write(info, "knownLatestVersion", knownLatestVersion);
        PersistUtil.write(info, "knownLatestVersionNextRemindTime",
                knownLatestVersionNextRemindTime);
        // Persisted under the key "knownLatestInfo", not under the field's name.
        PersistUtil.write(info, "knownLatestInfo", knownLatestInfoDate);
        PersistUtil.write(info, "lastCheckTime", lastCheckTime);
        PersistUtil.write(info, "checkInterval", checkInterval);
        info.putObject("proxy", getProxySettings());
    }

    /**
     * {@inheritDoc}
     */
    public void handleResponse(PreferenceAccess info) throws PreferenceException {
        // Each read passes the current value as the default, so missing keys keep what the object
        // already had.
        enabled = info.getBoolean("enabled", enabled);
        knownLatestVersion = PersistUtil.read(info, "knownLatestVersion",
                knownLatestVersion);
        knownLatestVersionNextRemindTime =
                PersistUtil.read(info, "knownLatestVersionNextRemindTime",
                        knownLatestVersionNextRemindTime);
        knownLatestInfoDate = PersistUtil.read(info, "knownLatestInfo",
                knownLatestInfoDate);
        lastCheckTime = PersistUtil.read(info, "lastCheckTime", lastCheckTime);
        checkInterval = (RefreshPeriod) PersistUtil.read(info, "checkInterval",
                checkInterval, RefreshPeriod.values());
        // If there is no nested "proxy" object, the proxy fields are read from this same node.
        // This keeps flat layouts readable.
        proxySettings = (HttpProxySettings) info.getSerializable("proxy", (Persistable) null);
        if (proxySettings == null) {
            // No nested proxy entry: read the proxy settings from this node.
            getProxySettings().handleResponse(info);
        }
    }
}
