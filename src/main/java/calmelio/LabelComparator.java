/*
 * Orders labeled flag nodes by the natural string order of their names, casting both arguments.
 */
package calmelio;

final class LabelComparator extends EntryComparator {

	public int compareByName(LabeledFlagNode el1, LabeledFlagNode el2) {
		return el1.getName().compareTo(el2.getName());
	}

	@Override
	public int compare(Object one, Object two) {
		return compareByName((LabeledFlagNode) one, (LabeledFlagNode) two);
	}
}
