package calmelio;

import java.util.Comparator;

/**
 * Same label order as LabelComparator, but as a plain Comparator.
 */
final class LabelOrderComparator implements Comparator {

	public int compareByName(LabeledEntry el1, LabeledEntry el2) {
		return el1.getLabel().compareTo(el2.getLabel());
	}

	@Override
	public int compare(Object one, Object two) {
		return compareByName((LabeledEntry) one, (LabeledEntry) two);
	}
}
