/*
 * Callback that receives key-value pairs, either accepted or rejected.
 */
package calmelio;

public interface PairListener {

	public abstract void accept(Object key, Object value);

	public abstract void reject(Object key, Object value);
}
