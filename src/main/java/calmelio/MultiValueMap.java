package calmelio;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An untyped multi value map.
 */
public final class MultiValueMap {
    private final Map map = new HashMap();

    /**
     * Each key holds either a single value or a DefaultUniqueList. A set is created only when a second
     * value arrives.
     */
    public boolean put(Object key, Object value) {
        Object existing = map.get(key);
        if (existing == null) {
            map.put(key, value);
            return true;
        }

        if (existing instanceof DefaultUniqueList) {
            return ((DefaultUniqueList) existing).add(value);
        }

        DefaultUniqueList set = new DefaultUniqueList();
        set.add(existing);
        set.add(value);
        map.put(key, set);
        // Returns false when the value equals the one already stored. The key still becomes a
        // DefaultUniqueList in that case.
        return !existing.equals(value);
    }

    public boolean remove(Object key, Object value) {
        Object existing = map.get(key);
        if (existing == null) {
            return false;
        }

        // Removing the last value from a DefaultUniqueList leaves an empty set under the key; the key
        // itself stays.
        if (existing instanceof DefaultUniqueList) {
            return ((DefaultUniqueList) existing).remove(value);
        }

        if (existing.equals(value)) {
            map.remove(key);
            return true;
        } else {
            return false;
        }
    }

    public Set get(Object key) {
        Object value = map.get(key);
        if (value == null) {
            return Collections.emptySet();
        }

        // Both branches return read-only views. A single value is wrapped fresh on every call.
        if (value instanceof DefaultUniqueList) {
            return Collections.unmodifiableSet((Set) value);
        } else {
            UniqueList set = new UniqueList();
            set.add(value);
            return Collections.unmodifiableSet(set);
        }
    }

    public Object removeAll(Object key) {
        return map.remove(key);
    }

    public Set keySet() {
        return map.keySet();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
