/*
 * Decorates an ActionHandler3 so that only cache data whose key is in a given collection reaches
 * it, while finish is always forwarded.
 */
package calmelio;

import java.util.Collection;

public final class FilteredListener implements ActionHandler3 {

    public static ActionHandler3 wrap(ActionHandler3 delegate, Collection includedPaths) {
        // A null collection means no filtering, so the delegate is returned unwrapped.
        return includedPaths != null ? new FilteredListener(delegate, includedPaths) : delegate;
    }

    private FilteredListener(ActionHandler3 delegate, Collection includedPaths) {
        this.delegate = Checks.checkNotNull(delegate);
        this.includedPaths = Checks.checkNotNull(includedPaths);
    }

    private final ActionHandler3 delegate;
    private final Collection includedPaths;

    public void handle(CacheData cacheData, DoubleHandler context) {
        if (!this.includedPaths.contains(cacheData.getKey())) {
            return;
        }
        this.delegate.handle(cacheData, context);
    }

    public void finish() {
        this.delegate.finish();
    }

}
