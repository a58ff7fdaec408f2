/*
 * Orders tag names by their count in the shared statistics' tagCounts map, breaking ties with a
 * null-tolerant comparison of the names.
 */
package calmelio;

import java.util.Comparator;

class FrequencyComparator implements Comparator {
    final RevisionStatistics statistics;

    FrequencyComparator(RevisionStatistics statistics) {
        this.statistics = statistics;
    }

    public int compareTags(String first, String second) {
        Integer firstCount = (Integer) this.statistics.tagCounts.get(first);
        Integer secondCount = (Integer) this.statistics.tagCounts.get(second);
        // A tag absent from the map counts as 0, so an unknown tag ties with a zero-count tag and
        // the name comparison decides between them.
        int result = Comparisons.compareLong(firstCount != null ? firstCount.intValue() : 0L, secondCount != null ? secondCount.intValue() : 0L);
        if (result != 0) {
            return result;
        } else {
            return Comparisons.compareNullable(first, second);
        }
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareTags((String) first, (String) second);
    }
}
