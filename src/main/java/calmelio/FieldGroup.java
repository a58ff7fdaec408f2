package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of one date or time row in the order they are shown; a field that is already in the
 * group is not added again.
 */
public final class FieldGroup {
    private final List fields = new ArrayList(3);

    public void add(ComboField field) {
        // Duplicates are found with equals, so an equal field is not added a second time.
        Preconditions.checkNotNull(field);
        if (!fields.contains(field)) {
            fields.add(field);
        }
    }

    /**
     * Behaves exactly like add; time fields get no separate handling.
     */
    public void addTime(ComboField field) {
        add(field);
    }

    /**
     * These getters throw IndexOutOfBoundsException when fewer fields were added.
     */
    public ComboField getFirst() {
        return (ComboField) fields.get(0);
    }

    public ComboField getSecond() {
        return (ComboField) fields.get(1);
    }

    public ComboField getThird() {
        return (ComboField) fields.get(2);
    }
}
