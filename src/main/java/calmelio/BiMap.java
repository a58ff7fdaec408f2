/*
 * Keeps a one-to-one mapping between keys and values by updating two HashMaps together: forward
 * maps key to value and reverse maps value to key. Every mutator changes both maps, so each key
 * has one value and each value points back to one key. put drops any older pair that shares the
 * new key or the new value. Read-only queries go to whichever map answers them directly, and the
 * collection views are unmodifiable wrappers over the forward map, so changes can only come
 * through the methods here.
 */
package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BiMap implements Map
{

	/**
	 * Returns the key that was bound to value, or null when value is absent. The check after each
	 * removal confirms that the two maps agreed about the pair. A null key found here matches
	 * nothing in forward, because put refuses null keys.
	 */
	public Object removeByValue(Object value)
	{
		Preconditions.checkNotNull(value);

		Object key = reverse.get(value);

		Object forwardValue = forward.remove(key);
		Preconditions.checkTrue(!reverse.containsKey(value) || value.equals(forwardValue));

		Object forwardKey = reverse.remove(value);
		Preconditions.checkTrue(key == null || !forward.containsKey(key) || key.equals(forwardKey));

		return forwardKey;
	}

	public Object getKeyForValue(Object value)
	{
		return reverse.get(value);
	}

	@Override
	public int size()
	{
		return forward.size();
	}

	@Override
	public boolean isEmpty()
	{
		return forward.isEmpty();
	}

	@Override
	public boolean containsKey(Object key)
	{
		return forward.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value)
	{
		return reverse.containsKey(value);
	}

	@Override
	public Object get(Object key)
	{
		return forward.get(key);
	}

	/**
	 * Removing the stale halves first keeps the maps one-to-one. Starting from {a=1, b=2}, put(a,
	 * 2) drops reverse entry 1 and forward entry b. That leaves {a=2} with reverse {2=a} and
	 * returns 1, the old value of a.
	 */
	@Override
	public Object put(Object key, Object value)
	{
		Preconditions.checkNotNull(key);
		Preconditions.checkNotNull(value);

		Object oldValue = forward.get(key);
		Object oldKey = reverse.get(value);

		reverse.remove(oldValue);
		forward.remove(oldKey);

		reverse.put(value, key);

		return forward.put(key, value);
	}

	/**
	 * Removes the reverse entry before the forward one and checks after each step that the other
	 * map pointed back to the same partner. Returns the removed value, or null when key was
	 * unmapped.
	 */
	@Override
	public Object remove(Object key)
	{
		Preconditions.checkNotNull(key);

		Object value = forward.get(key);

		Object reverseKey = reverse.remove(value);
		Preconditions.checkTrue(!forward.containsKey(key) || key.equals(reverseKey));

		Object forwardValue = forward.remove(key);
		Preconditions.checkTrue(value == null || !reverse.containsKey(value)
				|| value.equals(forwardValue));

		return forwardValue;
	}

	/**
	 * Goes through put one pair at a time, so pairs in t that share a value override each other in
	 * t's iteration order, and fewer entries than t holds may remain.
	 */
	@Override
	public void putAll(Map t)
	{
		for (Iterator it = t.keySet().iterator(); it.hasNext();)
		{
			Object key = it.next();
			Object value = t.get(key);
			put(key, value);
		}
	}

	@Override
	public void clear()
	{
		forward.clear();
		reverse.clear();
	}

	@Override
	public Set keySet()
	{
		return Collections.unmodifiableSet(forward.keySet());
	}

	@Override
	public Collection values()
	{
		return Collections.unmodifiableCollection(forward.values());
	}

	@Override
	public Set entrySet()
	{
		return Collections.unmodifiableSet(forward.entrySet());
	}

	/**
	 * Compares only the forward mapping, so a BiMap equals any Map with the same key-value pairs;
	 * hashCode below follows the same rule.
	 */
	@Override
	public boolean equals(Object o)
	{
		return forward.equals(o);
	}

	@Override
	public int hashCode()
	{
		return forward.hashCode();
	}

	/**
	 * Shows both maps, forward first, separated by " --- ".
	 */
	@Override
	public String toString()
	{
		return forward.toString() + " --- " + reverse.toString();
	}

	private final Map forward = new HashMap();
	private final Map reverse = new HashMap();

}
