/*
 * Orders SymbolKey objects by the count stored in the ranks map under each key's name, lowest
 * count first.
 */
package calmelio;

import java.util.Comparator;
import java.util.Map;

class MappedComparator implements Comparator {

	final Map ranks;

	final Binding context;

	MappedComparator(Binding context, Map ranks) {
		this.context = context;
		this.ranks = ranks;
	}

	public int compareItems(SymbolKey object1, SymbolKey object2) {
		return Comparisons.compareLong(rankOf(object1, ranks), rankOf(object2, ranks));
	}

	/**
	 * A name absent from the map fails the null check instead of ranking lowest.
	 */
	private int rankOf(SymbolKey node, Map ranks) {
		Counter2 rank = (Counter2) ranks.get(node.getName());
		Preconditions.checkNotNull(rank);
		return rank.getCount();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((SymbolKey) o1, (SymbolKey) o2);
	}
}
