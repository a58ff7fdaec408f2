/*
 * Callback interface with a single no-argument refresh method, refresh2.
 */
package calmelio;

public interface Refreshable3  {
    void refresh2();
}
