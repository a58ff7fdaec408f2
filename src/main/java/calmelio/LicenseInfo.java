/*
 * Immutable license summary read from a HeaderData record; status and expiry messages are picked
 * from CacheNames by its dates, trial flag and note. The package-private no-argument constructor
 * gives an instance with no dates, which isEnabled reports as false. The HeaderData constructor
 * requires at least one of start and end date.
 */
package calmelio;

import java.util.Date;

public final class LicenseInfo implements Toggleable {
    private final String displayName;
    private final String contact;
    private final String note;
    private final Date startDate;
    private final Date endDate;
    private final Date lastCheckDate;
    private final boolean trial;
    private final int seatCount;
    private final String versionNumber;
    private final HeaderData properties;

    LicenseInfo() {
        this.displayName = null;
        this.contact = "";
        this.note = "";
        this.startDate = null;
        this.endDate = null;
        this.lastCheckDate = null;
        this.trial = false;
        this.seatCount = 1;
        this.versionNumber = "0";
        this.properties = new HeaderData();
    }

    LicenseInfo(HeaderData header) throws CacheFormatException {
        // Arguments follow the private constructor's order, which puts the last-check date before
        // the end date. Dates and seat count default to null and trial to false when absent.
        this(header.getOptionalString(CacheNames.getDisplayNameKey()), header.getString(CacheNames.getContactKey()), header.getString(CacheNames.getNoteKey()), header.getDate(CacheNames.getStartDateKey(), (Date) null), header.getDate(CacheNames.getLastCheckDateKey(), (Date) null), header.getDate(CacheNames.getEndDateKey(), (Date) null), header.getInteger(CacheNames.getSeatCountKey(), (Integer) null), header.getBoolean(CacheNames.getTrialKey(), false), header.getVersion().toString(), header);
    }

    private LicenseInfo(String displayName, String contact, String note, Date startDate, Date lastCheckDate, Date endDate, Integer seatCount, boolean trial, String versionNumber, HeaderData properties) throws CacheFormatException {
        // Throws CacheFormatException when both dates are missing, so an instance built from a
        // header is always enabled.
        if (startDate == null && endDate == null) {
            throw new CacheFormatException();
        } else {
            this.displayName = displayName;
            this.contact = contact;
            this.note = note;
            this.startDate = startDate;
            this.endDate = endDate;
            this.lastCheckDate = lastCheckDate;
            // A missing seat count becomes 0 for a trial and 1 otherwise.
            this.seatCount = seatCount != null ? seatCount.intValue() : (trial ? 0 : 1);
            this.trial = trial;
            this.versionNumber = versionNumber;
            this.properties = properties;
        }
    }

    @Override
    public boolean isEnabled() {
        return this.startDate != null || this.endDate != null;
    }

    public boolean isTrial() {
        return this.trial;
    }

    public int getSeatCount() {
        return this.seatCount;
    }

    public String getDisplayName() {
        return this.displayName != null ? this.displayName : CacheNames.getDefaultDisplayName();
    }

    public String getContact() {
        return this.contact;
    }

    public String getNote() {
        return this.note;
    }

    public boolean hasEndDate() {
        return this.endDate != null;
    }

    public boolean isPerpetual() {
        // Needs an end date and a note that StringUtil.trimToNull turns into null.
        return this.hasEndDate() && StringUtil.trimToNull(this.note) == null;
    }

    public boolean hasCustomName() {
        return this.hasEndDate() && this.displayName != null;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public Date getLastCheckDate() {
        return this.lastCheckDate;
    }

    public String getStatusMessage() {
        // Picks invalid when there are no dates. With an end date it picks perpetual or
        // with-end-date, and without one trial or regular. A trial license with only a start date
        // gets the trial status.
        return this.isEnabled() ? (this.hasEndDate() ? (this.isPerpetual() ? CacheNames.getStatusPerpetual() : CacheNames.getStatusWithEndDate()) : (this.trial ? CacheNames.getStatusTrial() : CacheNames.getStatusRegular())) : CacheNames.getStatusInvalid();
    }

    public String getExpiryMessage(boolean includeDate) {
        // includeDate matters only when an end date exists; otherwise the choice falls to trial or
        // regular.
        return this.isEnabled() ? (includeDate && this.hasEndDate() ? CacheNames.getExpiryWithEndDate() : (this.trial ? CacheNames.getExpiryTrial() : CacheNames.getExpiryRegular())) : CacheNames.getExpiryInvalid();
    }
}
