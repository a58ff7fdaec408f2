/*
 * Lookup interface that returns a List of objects found for a given value.
 */
package calmelio;

import java.util.List;

public interface ObjectListProvider {

    List findAll(Object value);

}
