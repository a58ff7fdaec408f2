package calmelio;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A chained filter. A file is accepted if it matches any of the
 * specified filters.
 */
public final class FilterChain implements PiFilter {
	private final List filters = new LinkedList();

	/**
	 * Returns if a file is accepted by any of the specified filters.
	 */
	@Override
	public boolean accept(ResourcePath f) {
		// Only the file name is matched, not the full path; an empty chain rejects every file.
		String fn = f.getName();

		for (Iterator iter = filters.iterator(); iter.hasNext();) {
			NameMatcher pf = (NameMatcher) iter.next();

			if (pf.matches(fn)) return true;
		}

		return false;
	}

	/**
	 * Adds a new filter.
	 *
	 * @param matcher the filter to add
	 */
	public void addFilter(String matcher) { filters.add(new WildcardMatcher(matcher)); }
}
