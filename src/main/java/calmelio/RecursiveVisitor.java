/*
 * For each detail event, calls onEnd on every ancestor of the path and then on the path itself,
 * outermost first. Flag events are ignored.
 */
package calmelio;

import java.io.IOException;

final class RecursiveVisitor extends DelegatingSyncHandler {
    public RecursiveVisitor(SyncHandler handler) {
        super(handler);
    }

    @Override
    public void onDetail(Path request, String relation, CacheKey hypertext) throws IOException {
        visitRecursive(request);
    }

    @Override
    public void onFlag(Path request, boolean status) {
    }

    /** Visits the parents first, then the path itself; stops at the root. */
    private void visitRecursive(Path request) throws IOException {
        // Recursion stops at a null parent or the root, so the root itself is never reported.
        if (request == null || PathUtils2.isRoot(request))
            return;
        visitRecursive(request.getParent());
        onEnd(request);
    }
}
