/*
 * Creates objects from four int arguments through two separate factory methods.
 */
package calmelio;

public interface ValueFactory {

  Object createValue(int first, int second, int third, int fourth);


  Object createOtherValue(int first, int second, int third, int fourth);
}
