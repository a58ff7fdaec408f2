package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the entries that still have a conflict (see {@link DirectoryWalker}); the commit of a
 * directory asks first when there is one.
 */
final class ScopedState {
    private final List conflicts = new ArrayList();

    void visit(Entry entry) {
        // Only CONFLICT entries are kept, so isEmpty is true when none were visited or none
        // conflicted.
        if (entry.getStatus() == ChangeType4.CONFLICT) {
            conflicts.add(entry);
        }
    }

    boolean isEmpty() {
        return conflicts.isEmpty();
    }
}
