/*
 * Reports a size and inserts into a list at the selected index when canInsert allows it.
 */
package calmelio;

import java.util.List;

public interface ListEditor
{
    int size();

    boolean canInsert( List list, int indexOfSelected);

    void insert( final List list, int indexOfSelected );
}
