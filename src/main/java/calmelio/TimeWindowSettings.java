/*
 * Persistent settings for a time window: either a relative number of days or absolute from and to
 * dates, plus a refresh option. Dates are stored as millisecond longs, with -1 meaning unset.
 * handleRequest writes the fields and handleResponse reads them back under the same keys, using
 * the current values as defaults.
 */
package calmelio;

import java.util.Date;

public final class TimeWindowSettings implements Persistable {
    private int days;
    private long fromTime;
    private long toTime;
    private boolean absolute;
    private RefreshOption refreshMode;

    public TimeWindowSettings() {
        // By default the window is 14 days, with no dates and relative mode.
        this.days = 14;
        this.fromTime = -1;
        this.toTime = -1;
        this.refreshMode = RefreshOption.DEFAULT;
    }

    public int getDays() {
        return this.days;
    }

    /**
     * Setting days switches to relative mode but keeps any stored dates.
     */
    public void setDays(int i) {
        this.days = i;
        this.absolute = false;
    }

    public Date getFromDate() {
        // A negative value means no date; a value of 0 still gives a Date at the epoch.
        return this.fromTime >= 0 ? new Date(this.fromTime) : null;
    }

    public Date getToDate() {
        return this.toTime >= 0 ? new Date(this.toTime) : null;
    }

    public void setFromDate(Date date) {
        // The from date decides the mode: non-null switches to absolute and null switches to
        // relative.
        this.fromTime = date != null ? date.getTime() : -1;
        this.absolute = date != null;
    }

    /**
     * The to date is stored without changing the mode.
     */
    public void setToDate(Date date) {
        this.toTime = date != null ? date.getTime() : -1;
    }

    public boolean isAbsolute() {
        // Absolute mode is reported only when the flag is set and a from date is present.
        return this.absolute && this.fromTime >= 0;
    }

    public RefreshOption getRefreshMode() {
        return this.refreshMode;
    }

    public void setRefreshMode(RefreshOption refreshOption) {
        // Null is rejected, so the refresh mode is never null.
        Preconditions.checkNotNull(refreshOption);
        this.refreshMode = refreshOption;
    }

    @Override
    public void handleRequest(SettingsWriter settingsWriter) {
        settingsWriter.putInt("days", this.days);
        // The from time is stored under the key "time".
        settingsWriter.putLong("time", this.fromTime);
        settingsWriter.putLong("toTime", this.toTime);
        settingsWriter.putBoolean("absolute", this.absolute);
        RefreshOption.saveOption(settingsWriter, "refresh", this.refreshMode);
    }

    @Override
    public void handleResponse(PreferenceAccess preferenceAccess) throws PreferenceException {
        // Each read falls back to the current field value, so a missing key leaves the existing or
        // default setting in place.
        this.days = preferenceAccess.getInteger("days", this.days);
        this.fromTime = preferenceAccess.getLong("time", this.fromTime);
        this.toTime = preferenceAccess.getLong("toTime", this.toTime);
        this.absolute = preferenceAccess.getBoolean("absolute", this.absolute);
        this.refreshMode = RefreshOption.loadOption(preferenceAccess, "refresh", this.refreshMode);
    }
}
