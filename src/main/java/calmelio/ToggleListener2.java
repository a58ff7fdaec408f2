/*
 * Listener switched on or off through a single boolean setter.
 */
package calmelio;

public interface ToggleListener2 {

    void setActive(boolean active);
}
