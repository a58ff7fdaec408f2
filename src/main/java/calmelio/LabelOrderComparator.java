/*
 * Plain Comparator that orders labeled flag nodes by the case-sensitive natural order of their
 * names.
 */
package calmelio;

import java.util.Comparator;

final class LabelOrderComparator implements Comparator {

	public int compareByName(LabeledFlagNode el1, LabeledFlagNode el2) {
		return el1.getName().compareTo(el2.getName());
	}

	@Override
	public int compare(Object one, Object two) {
		return compareByName((LabeledFlagNode) one, (LabeledFlagNode) two);
	}
}
