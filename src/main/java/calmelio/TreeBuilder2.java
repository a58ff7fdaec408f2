/*
 * Builds a PathNode tree from a list of containers. Each container's directories are mapped onto
 * tree nodes by walking their parents up to the local root. Each directory is recorded as its
 * node's context, and its entries are placed beneath that node by their remote parent path. The
 * finished tree is sorted recursively. An empty list yields null.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Builds up a {@link PathNode} tree.
 */
final class TreeBuilder2
{
	private final CvsDirectory root;

	public TreeBuilder2(CvsDirectory localRoot){
		root = Checks.checkNotNull(localRoot);
	}
	
	public PathNode build(List containers){
		// Returns null rather than an empty tree.
		if (containers.isEmpty())
			return null;

		final PathNode tree = PathNode.create();
		
		for (Iterator iter = containers.iterator(); iter.hasNext();)
			addContainer((FileMatcher2)iter.next(), tree);

		tree.sortRecursively();
		return tree;
	}

	private void addNode(final RevisionSpec fileInfo, final PathNode tree){
		final RepositoryPath remote = fileInfo.toRevision();
		// The remote parent path is resolved starting from the directory's node passed in, not
		// from the top of the tree.
		final PathNode node = resolveParent(remote.getParent(), tree);
		node.addEntry(remote, fileInfo.getName(), fileInfo.getTag(), fileInfo.isRemoved());
	}
	
	private PathNode resolveParent(final Path info, final PathNode tree){
		if (PathUtils2.isRoot(info))
			return tree;

		// Recursing to the parent first creates nodes from the top down. For example, a/b yields
		// child "a" and then "b" under it.
		return resolveParent(info.getParent(), tree).getOrCreateChild(info.getName());
	}

	private void addContainer(final FileMatcher2 container, final PathNode tree){
		for (Iterator directories = container.getDirectories().iterator(); directories.hasNext();){
			final CvsDirectory directory = (CvsDirectory)directories.next();
			addEntry(directory, container.getEntriesFor(directory), tree);
		}
	}
	
	private void addEntry(final CvsDirectory directory, final Collection entries, final PathNode tree){
		PathNode node = resolve(directory, tree);

		// A directory that does not lie under root resolves to null, so its entries are added at
		// the top of the tree.
		if (node == null)
			node = tree;

		attach(node, directory);
		
		for (Iterator iter = entries.iterator(); iter.hasNext();)
			addNode((RevisionSpec)iter.next(), node);
	}
	
	private void attach(PathNode node, CvsDirectory directory){
		final CvsDirectory previous = node.getOwnContext();
		// A node may belong to only one directory. Attaching a second, different directory fails
		// this check.
		Checks.checkTrue(previous == null || previous == directory);
		node.setContext(directory);
	}
	
	private PathNode resolve(final CvsDirectory directory, PathNode tree){
		if (directory == null)
			return null;
			
		if (directory == root)
			return tree;

		// Walks up the parents until it reaches root. Running out of parents first yields null.
		final PathNode parent = resolve(directory.getParent(), tree);
		
		if (parent == null)
			return null;

		return parent.getOrCreateChild(directory.getName());
	}
}
