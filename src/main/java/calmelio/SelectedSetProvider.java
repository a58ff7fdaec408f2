/*
 * Resolves paths as the item set of the given provider, which must be an ItemSource3.
 */
package calmelio;

import java.util.Set;

public class SelectedSetProvider implements ItemResolver {

    public SelectedSetProvider() {
    }

    public Set findPaths(ViewProvider provider) {
        return ((ItemSource3) provider).getItems();
    }
}
