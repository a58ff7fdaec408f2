package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects tree nodes, starting from a root node.
 */
public final class TreeCollector {
	
	/**
	 * Collects all nodes without filtering.
	 * @param node
	 * @param includeSelf whether to descend into child nodes
	 * @param files
	 */
	public static List collectTree(
			final Object node, 
			final boolean includeSelf, 
			final ListSource files,
			final ListProvider directories) {

		return collectTree(node, null, includeSelf, files, directories);
	}

	/**
	 * Collects nodes accepted by <code>filter</code> starting at
	 * <code>node</code>, going down.
	 * 
	 * @param node
	 * @param filter may be null to accept all nodes
	 * @param includeSelf whether to descend into child nodes
	 * @param files
	 */
	public static List collectTree(
			final Object node, 
			final ObjectFilter filter,
			final boolean includeSelf, 
			final ListSource files,
			final ListProvider directories) {

		// A null root gives an empty immutable list.
		if (node == null)
			return Collections.emptyList();

		// Starts with room for 2000 nodes.
		final List collection = new ArrayList(2000);
		final List pending = new LinkedList();
		pending.add(node);

		while (pending.size() > 0) {
			final Object entry = pending.remove(0);
			for (final Iterator it = files.listFor(entry).iterator(); 
					it.hasNext();)
				addIfAccepted(it.next(), filter, collection);
			if (includeSelf)
				pending.addAll(0, directories.listOf(entry));
		}

		return collection;

	}
	private static void addIfAccepted(
		final Object node, 
		final ObjectFilter filter,
		final List collection) {
		
		if (filter != null)
			if (!filter.accepts(node))
				return;
		collection.add(node);
	}
}
