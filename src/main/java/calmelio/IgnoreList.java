package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The file name patterns an import leaves out.
 */
public final class IgnoreList {

    private final List patterns = new ArrayList();

    public void add(String pattern) {
        // Null is refused; duplicates are kept.
        patterns.add(Preconditions.checkNotNull(pattern));
    }

    public List getPatterns() {
        // A read-only view that shows later additions.
        return Collections.unmodifiableList(patterns);
    }
}
