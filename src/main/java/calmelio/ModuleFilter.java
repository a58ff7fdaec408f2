package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the modules of the given set, the repository's module list.
 */
final class ModuleFilter {
    private final Set modules;

    public ModuleFilter(Set modules) {
        this.modules = Preconditions.checkNotNull(modules);
    }

    public boolean accept(Object module) {
        // Membership by the set's own equality.
        return modules.contains(module);
    }

    /**
     * @return the kept modules, ordered by name
     */
    public List getModules() {
        // A copy, so sorting leaves the set untouched.
        List list = new ArrayList(modules);
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                // Every module must be a TagEntry; names are ordered ignoring case, e.g. "beta"
                // before "Gamma".
                return String.CASE_INSENSITIVE_ORDER.compare(((TagEntry) a).getName(), ((TagEntry) b).getName());
            }
        });
        return list;
    }
}
