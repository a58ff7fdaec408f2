/*
 * Settings node that keeps its properties as an insertion-ordered list of key/value pairs, with a
 * parallel list of keys. Both lists are created on the first setProperty. A key can be set only
 * once, because setProperty checks every stored key before appending. Lookups scan the list from
 * the start. With no properties, getProperty returns null and the name and entry iterators are
 * empty.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class OptionMap extends SettingsNode {

    private List entries;
    private List names;

    public OptionMap(String name) {
        super(name);
    }

    @Override
    public void setProperty(String key, String value) {

        if (entries != null) {
            for (Object e : entries) {
                KeyValue entry = (KeyValue) e;
                // A repeated key fails this check, so existing values are never replaced.
                Preconditions.checkTrue(!Comparisons.equal(entry.getKey(), key));
            }
        }

        KeyValue entry = new KeyValue(key, value);

        if (entries == null) {
            // The two lists start together and grow together, so names always mirrors the keys of
            // entries in order.
            entries = new ArrayList(5);
            names = new ArrayList(5);
        }
        entries.add(entry);
        names.add(entry.getKey());
    }

    @Override
    public String getProperty(String key) {
        KeyValue entry = findEntry(key);
        if (entry == null) {
            return null;
        }
        return entry.getValue();
    }

    @Override
    public List getAttributeNames() {

        // Callers get a read-only view of the live key list.
        return names != null ? Collections.unmodifiableList(names) : Collections.emptyList();
    }

    @Override
    public String toString() {
        // Produces the node name followed by each entry's toString, separated by single spaces.
        StringBuilder buffer = new StringBuilder();

        buffer.append(getName());

        for (Iterator iterator = iterator2(); iterator.hasNext();) {
            KeyValue entry = (KeyValue) iterator.next();
            buffer.append(' ');
            buffer.append(entry.toString());
        }
        return buffer.toString();
    }

    public Iterator iterator2() {

        if (entries == null) {
            return Collections.emptyList().iterator();
        }
        return entries.iterator();
    }

    private KeyValue findEntry(String key) {
        if (entries == null) {
            return null;
        }
        for (Object o : entries) {
            KeyValue entry = (KeyValue) o;
            // The first entry with an equal key wins; an unknown key falls through to null.
            if (entry.getKey().equals(key)) {
                return entry;
            }
        }
        return null;
    }
}
