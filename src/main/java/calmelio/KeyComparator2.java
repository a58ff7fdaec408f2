package calmelio;

import java.util.Comparator;

/**
 * A {@link Comparator} comparing the names extracted from the elements.
 */
public final class KeyComparator2 implements Comparator {

	private final ValueFormatter keyExtractor;

	/**
	 * Creates a comparator with the given key extractor.
	 */
	public KeyComparator2(ValueFormatter keyExtractor) {
		this.keyExtractor = keyExtractor;
	}

	/**
	 * Both elements are formatted to names first, then compared as names, not by raw string order.
	 */
	@Override
	public int compare(Object element1, Object element2) {
		return StringUtils.compareNames(keyExtractor.format(element1), keyExtractor.format(element2));
	}
}
