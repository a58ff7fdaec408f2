package calmelio;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Periodic refresh settings.
 */
public final class RefreshPeriod extends KeyedOption implements Labeled {
    /**
     * The value is the period in days; a month is counted as 30 days.
     */
    public static final RefreshPeriod DAILY = new RefreshPeriod("daily", "Daily", 1);
    public static final RefreshPeriod WEEKLY = new RefreshPeriod("weekly", "Weekly", 7);
    public static final RefreshPeriod MONTHLY = new RefreshPeriod("monthly", "Monthly", 30);

    public static List values() {
        return Collections.unmodifiableList(Arrays.asList(new RefreshPeriod[]{DAILY, WEEKLY, MONTHLY}));
    }

    private final String label;
    private final int days;

    /**
     * Checks whether refresh is due.
     *
     * @param lastUpdatedDate date of last time refresh occurred, null if refresh has never been performed.
     * @param period          refresh period.
     * @return true if refresh is due, false if it is not.
     */
    public static boolean isRefreshDue(Date lastUpdatedDate, RefreshPeriod period) {
        if (lastUpdatedDate == null) {
            return true;
        }

        long updateMillis = lastUpdatedDate.getTime();
        // The long factors stop overflow; for 30 days this adds 2,592,000,000 ms, past the int
        // range.
        long refreshMillis = updateMillis + period.days * 24L * 3600L * 1000L;
        long nowMillis = System.currentTimeMillis();

        // Due only once the period has fully passed; exactly at the boundary it is not yet due.
        return nowMillis > refreshMillis;
    }

    private RefreshPeriod(String xmlKey, String label, int days) {
        super(xmlKey);
        this.label = label;
        this.days = days;
    }

    /**
     * This method returns the label of the option, as intended to be seen by the user.
     *
     * @return the option label
     */
    public String getLabel() {
        return label;
    }
}
