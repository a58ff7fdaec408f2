package calmelio;

/**
 * Single-method contract reporting whether an object is currently valid.
 */
public interface Validatable2 {
	boolean isValid();
}
