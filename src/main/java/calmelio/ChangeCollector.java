/*
 * Returns the child directories of the source directory that the filter's policy does not yet
 * accept, calling visit on each one it returns. A child in the remove-only state has its entries
 * and children cleared in place and is never returned.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ChangeCollector implements ValueSupplier2 {
    final CvsDirectory source;
    final ItemSet filter;

    ChangeCollector(final ItemSet policy, final CvsDirectory source) {
        this.filter = policy;
        this.source = source;
    }

    @Override
    public List get() {
        final List result = new ArrayList();
        final List cvsDirs = source.getChildren();
        for (final Iterator it = cvsDirs.iterator(); it.hasNext(); ) {
            final CvsDirectory cvsDir = (CvsDirectory) it.next();

            // Clearing changes the source tree itself, and it happens again on every get call.
            if (cvsDir.getState() == State.REMOVE_ONLY) {
                cvsDir.getEntryList().clear();
                cvsDir.getChildList().clear();
                continue;
            }
            // accepts is checked before visit, so each child is tested against the policy state
            // left by earlier children.
            if (filter.policy.accepts(cvsDir)) {
                continue;
            }
            result.add(cvsDir);
            filter.policy.visit(cvsDir);
        }
        return result;
    }
}
