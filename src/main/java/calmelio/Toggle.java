/*
 * Single-method contract for switching an object on or off.
 */
package calmelio;

public interface Toggle {
    public void setEnabled(boolean enabled);
}
