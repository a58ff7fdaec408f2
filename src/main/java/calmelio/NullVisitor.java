/*
 * Single shared ResultHandler2 whose accept ignores every event, for callers that need a handler
 * but want no reaction.
 */
package calmelio;

public final class NullVisitor implements ResultHandler2 {
    private static final ResultHandler2 instance;

    public static ResultHandler2 getInstance() {
        return instance;
    }

    private NullVisitor() {
    }

    @Override
    public void accept(Event event) {
    }

    static {
        instance = new NullVisitor();
    }
}
