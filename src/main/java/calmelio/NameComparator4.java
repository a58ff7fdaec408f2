/*
 * Orders CvsEntry objects by name alone through StringUtils.compareNames. compare casts both
 * arguments, so objects of other types throw ClassCastException.
 */
package calmelio;

import java.util.Comparator;

/**
 * Comparator comparing only by {@link NamedItem#getName() names}.
 */
final class NameComparator4 implements Comparator
{
	public int compareItems(CvsEntry lhs, CvsEntry rhs){
		return StringUtils.compareNames(lhs.getName(), rhs.getName());
	}

	@Override
	public int compare(Object lhs, Object rhs){
		return compareItems((CvsEntry)lhs, (CvsEntry)rhs);
	}
}
