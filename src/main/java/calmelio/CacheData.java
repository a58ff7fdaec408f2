/*
 * Holds a RepoPath key with a collection of Revision entries and a collection of NamePair
 * properties, exposed to callers only through unmodifiable views. createFrom builds both
 * collections from a RevisionMap, turning each FileRevisionInfo into a Revision and each map
 * key/value pair into a NamePair. create takes already built collections as they are.
 * findEntryByName resolves a name in two hops: through the properties (from-name to to-name), then
 * to the entry with that name.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class CacheData {
	private final RepoPath key;
	private final Collection entries;
	private final Collection properties;

	public static CacheData create(RepoPath key, Collection entries, Collection properties) {
		return new CacheData(key, entries, properties);
	}

	public static CacheData createFrom(RepoPath key, RevisionMap revisionMap) {
		Collection entries = toEntries(revisionMap.getEntries());
		Collection properties = toProperties(revisionMap.getRevisions());
		return new CacheData(key, entries, properties);
	}

	private CacheData(RepoPath key, Collection entries, Collection properties) {
		Preconditions.checkNotNull(key);
		Preconditions.checkNotNull(entries);
		Preconditions.checkNotNull(properties);
		this.key = key;
		this.entries = entries;
		this.properties = properties;
	}

	@Override
	public String toString() {
		return key.getPath();
	}

	public RepoPath getKey() {
		return key;
	}

	public Collection getEntries() {
		return Collections.unmodifiableCollection(entries);
	}

	public Collection getProperties() {
		return Collections.unmodifiableCollection(properties);
	}

	/**
	 * Only the first property whose from-name equals name is followed. If its target names no
	 * entry, the result is null, and later properties with the same from-name are not tried.
	 */
	public Revision findEntryByName(String name) {
		for (NamePair pair : (Collection<NamePair>) properties) {
			if (pair.getFrom().equals(name)) return findEntryFor(pair);
		}
		return null;
	}

	private Revision findEntryFor(NamePair pair) {
		String target = pair.getTo();
		for (Revision revision : (Collection<Revision>) entries) {
			if (revision.getName().equals(target)) return revision;
		}
		return null;
	}

	private static Collection toEntries(Collection collection) {
		Collection result = new ArrayList<Revision>(collection.size());
		for (FileRevisionInfo info : (Collection<FileRevisionInfo>) collection) {
			result.add(Revision.from(info));
		}
		return result;
	}

	/**
	 * Builds one NamePair per key, in the map's key-set iteration order; for example {a=r1} yields
	 * the single pair (a, r1).
	 */
	private static Collection toProperties(Map map) {
		Collection collection = new ArrayList<NamePair>(map.size());
		for (String name : (Set<String>) map.keySet()) {
			String value = (String) map.get(name);
			collection.add(new NamePair(name, value));
		}
		return collection;
	}
}
