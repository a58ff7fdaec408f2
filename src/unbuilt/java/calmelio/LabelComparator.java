package calmelio;

/**
 * Orders entries by label. A null label throws.
 */
final class LabelComparator extends EntryComparator {

	public int compareByName(LabeledEntry el1, LabeledEntry el2) {
		return el1.getLabel().compareTo(el2.getLabel());
	}

	@Override
	public int compare(Object one, Object two) {
		return compareByName((LabeledEntry) one, (LabeledEntry) two);
	}
}
