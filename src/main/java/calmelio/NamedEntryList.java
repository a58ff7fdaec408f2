/*
 * Keeps a named list of log entries, presized for a thousand items, whose toString prints the
 * name, a colon and the list.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class NamedEntryList
{

    private final List items = new ArrayList(1000);
    private final String name;
    
    public NamedEntryList(String name)
    {
        this.name = name;
    }
    
    @Override
    public String toString()
    {
        return name + ": " + items.toString();
    }
    
    /**
     * Returns the internal list itself, so changes made through it affect this object.
     */
    public List getItems()
    {
        return items;
    }
    
    public void addItem(LogEntry2 entry)
    {
        items.add(entry);
    }

    public String getName()
    {
        return name;
    }
}
