/*
 * Search provider for a "Name" column: it formats each item with the value formatter and keeps, in
 * their original order, the items whose text matches the search pattern.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NameColumnFilter implements SearchProvider {

    private final ValueFormatter valueSource;

    public NameColumnFilter(ValueFormatter valueSource) {
        this.valueSource = valueSource;
    }

    @Override
    public String getName() {
        return "Name";
    }

    @Override
    public List search(List collection, String searchText, boolean useRegex,
                       MatchMode settings) {
        if (collection == null) {
            return Collections.emptyList();
        }
        Resolver2 matcher = null;
        if (settings != null) {
            matcher = settings.resolver(useRegex);
        } else {
            // Without settings, uses a default matcher built with the regex flag.
            matcher = SourceFactory.createSource(useRegex, false, StringUtils.caseInsensitive);
        }
        PatternMatcher2 pattern = matcher.resolve(searchText);
        // When no pattern results, every item passes and the caller gets a read-only view of its
        // own list instead of a copy.
        if (pattern == null) {
            return Collections.unmodifiableList(collection);
        }
        List searched = new ArrayList(collection.size());
        for (Iterator it = collection.iterator(); it.hasNext();) {
            Object value = it.next();
            String name = valueSource.format(value);
            if (pattern.matches(name)) {
                searched.add(value);
            }
        }

        return searched;
    }
}
