/*
 * Decides whether a ChangeType4 value passes, returning true to accept it.
 */
package calmelio;

public interface CiFilter {

	boolean accepts(ChangeType4 type);
	
}
