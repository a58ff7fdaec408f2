package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the entries whose conflict has been solved (see {@link DirectoryWalker}); the commit
 * of a conflicted directory asks first when there is none.
 */
final class ScopedState {
    private final List solved = new ArrayList();

    void visit(Entry entry) {
        if (entry.getStatus() == ChangeType4.SOLVED_CONFLICT) {
            solved.add(entry);
        }
    }

    boolean isEmpty() {
        return solved.isEmpty();
    }
}
