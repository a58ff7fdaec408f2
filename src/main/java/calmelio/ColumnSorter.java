package calmelio;

/**
 * Sorts a table by one of its columns. A column definition may hand one out through getSorter();
 * the text columns hand out none and are sorted through their compare method.
 */
public interface ColumnSorter {
}
