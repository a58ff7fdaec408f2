/*
 * Turns a DisplayableDialog into a ManagedFrame; each implementation chooses how.
 */
package calmelio;

public interface Converter {
    public abstract ManagedFrame convert(DisplayableDialog dialog);
}
