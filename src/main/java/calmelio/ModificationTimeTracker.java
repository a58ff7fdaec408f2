/*
 * Collects, over every handled CacheData, the largest value for two named entries. Each handle
 * call looks up each name, reads the matched Revision's getSize value and keeps it if it beats the
 * best so far. The getters turn the kept values into Dates and return null while nothing has been
 * found.
 */
package calmelio;

import java.util.Date;

final class ModificationTimeTracker implements ActionHandler3 {
    private final String primaryName;
    private final String secondaryName;
    /**
     * -1 means nothing found. latestTime also maps a missing entry to -1, so a name that never
     * appears leaves its getter returning null.
     */
    private long primaryTime = -1;
    private long secondaryTime = -1;

    public ModificationTimeTracker(String primaryName, String secondaryName) {
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
    }

    @Override
    public void handle(CacheData fileData,
                       DoubleHandler reporter) {
        primaryTime = latestTime(primaryName, primaryTime, fileData);
        // A null secondaryName skips the second lookup, so getSecondaryDate stays null.
        if (secondaryName != null) {
            secondaryTime = latestTime(secondaryName, secondaryTime, fileData);
        }
    }

    @Override
    public void finish() {
    }

    public Date getPrimaryDate() {
        return primaryTime < 0 ? null : new Date(primaryTime);
    }

    public Date getSecondaryDate() {
        return secondaryTime < 0 ? null : new Date(secondaryTime);
    }

    private static long latestTime(String tag, long currentBest, CacheData fileData) {
        Revision revision = fileData.findEntryByName(tag);
        long candidate = revision != null ? revision.getSize() : -1;
        return candidate > currentBest ? candidate : currentBest;
    }
}
