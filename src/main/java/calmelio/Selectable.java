/*
 * Index-based selection: select an index, query selection and membership.
 */
package calmelio;

public interface Selectable {
    void select(int index);

    boolean isSelected(int index);

    boolean contains(int index);
}
