package calmelio;

/**
 * Renderer for values shown as text, with a text based comparison.
 */
public abstract class ValueComparator extends AbstractStringRenderer {
  protected ValueComparator(String name) {
    super(TextAlign.LEFT, name);
  }

  @Override
  protected String formatValue(Object item, int column) {
    // A null cell is shown as null instead of being formatted.
    if (item == null) {
      return null;
    }
    return formatValue(item);
  }

  /**
   * Compare to values.
   * @param first first value.
   * @param second second value.
   * @param ascending flag if the comparision should be done ascending or descending.
   * @return <dl>
   *         <dt>Negative Integer</dt><dd>if value 1 should be sorted before value 2.</dd>
   *         <dt>Zero</dt><dd>if value 1 should be sorted at same place as value 2.</dd>
   *         <dt>Positive Integer</dt><dd>if value 1 should be sorted after value 2.</dd>
   *         </dl>
   */
  protected final int compareValues(Object first, Object second, boolean ascending) {
    if (first == second) {
      return 0;
    }
    // The raw values are compared first, and their text is compared only when they tie.
    int result = Comparisons.compareObjects(first, second);
    if (result != 0) {
      return result;
    }
    final String text1 = formatValue(first);
    final String text2 = formatValue(second);
    // Identical text references are treated as equal before any comparison is made.
    if (text1 == text2) {
      return 0;
    }
    result = Comparisons.compareObjects(text1, text2);
    if (result != 0) {
      return result;
    }
    result = Comparisons.compareStrings(text1, text2);
    // The sort direction applies only to this final string comparison; the earlier non-zero
    // results are returned without the ascending flag.
    return Comparisons.applyOrder(result, ascending);
  }
}
