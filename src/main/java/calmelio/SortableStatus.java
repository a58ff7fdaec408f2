/*
 * Marker type that joins Comparable and Labeled and declares no members of its own.
 */
package calmelio;

public interface SortableStatus extends Comparable, Labeled {
    // NOP
}
