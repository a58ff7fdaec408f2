/*
 * Finder that passes each find call, with its name and partial flag unchanged, to the wrapped
 * controller's list method.
 */
package calmelio;

import java.util.List;

class DelegatingFileLister implements Finder {
    final FilterController lister;

    DelegatingFileLister(FilterController controller) {
        lister = controller;
    }

    public List find(String name, boolean allowPartial) {
        return lister.list(name, allowPartial);
    }
}
