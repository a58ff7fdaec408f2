/*
 * Label-bearing objects, plus one shared NameComparator2 instance in NO_OP.
 */
package calmelio;

public interface Labeled {
    public static NameComparator2 NO_OP = new NameComparator2();

    /**
     * Returns the label.
     */
    String getLabel();
}
