/*
 * Extends StateHolder with one query, isDirty, that returns a boolean.
 */
package calmelio;

public interface Dirtiable extends StateHolder {
   boolean isDirty();
}
