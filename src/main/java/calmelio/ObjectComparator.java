/*
 * Interface for comparing two objects of any type, giving an int.
 */
package calmelio;

public interface ObjectComparator
{

	public int compare(Object a, Object b);

}
