/*
 * Runs a NodeSelectionTree as one action: perform first resets the group, then calls perform on
 * each entry of its listeners list in iteration order, casting each to Action2.
 */
package calmelio;

import java.util.Iterator;

class CompositeRunner implements Action2
{
    final NodeSelectionTree group;

    CompositeRunner(NodeSelectionTree actionGroup)
    {
        this.group = actionGroup;
    }

    /*
     * @see Action2#perform()
     */
    @Override
    public void perform()
    {
        group.reset();
        for(Iterator iterator = group.listeners.iterator(); iterator.hasNext();)
        {
            Action2 action = (Action2) iterator.next();
            action.perform();
        }
    }
}
