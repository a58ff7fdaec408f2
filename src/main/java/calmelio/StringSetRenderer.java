/*
 * Formats a FileMatcher2's tags as one comma-separated string in set iteration order; tags A and B
 * give "A, B", and no tags give an empty string.
 */
package calmelio;

import java.util.Set;

final class StringSetRenderer extends ComparatorAdapter {

    private final StringBuffer buffer = new StringBuffer(50);

    public StringSetRenderer() {
        super(Strings.getBranchesColumn());
    }

    protected String formatValue(FileMatcher2 value) {
        return joinValues(value);
    }

    private String joinValues(FileMatcher2 value) {
        // The single buffer is reused, so it is cleared first and calls must not overlap.
        buffer.setLength(0);

        for (String s : (Set<String>) value.getTags()) {
            if (buffer.length() > 0) {
                buffer.append(", ");
            }

            buffer.append(s);
        }

        return buffer.toString();
    }

    @Override
    protected String formatValue(Object value) {
        return formatValue((FileMatcher2) value);
    }
}
