/*
 * Supplies a short label and a long label for each index.
 */
package calmelio;

public interface IndexedLabels
{
  String getShortLabel( int index );
  String getLongLabel( int index );
}
