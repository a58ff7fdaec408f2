/*
 * Single no-argument callback whose invoke method returns nothing.
 */
package calmelio;

public interface Callback {
    void invoke();
}
