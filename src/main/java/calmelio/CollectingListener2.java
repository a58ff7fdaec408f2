/*
 * Adds each reported file to the caller's collection, ignoring the revision and the writable flag;
 * the caller keeps and reads that same collection.
 */
package calmelio;

import java.util.Collection;

/**
 * Collects the files passed to it.
 */
final class CollectingListener2 implements RevisionHandler2 {

	final Collection collected;
	
	CollectingListener2(final Collection collection) {
		collected = collection;
	}
	
	@Override
	public void process(
		final RepositoryPath file, 
		final CvsEntry revision,
		final boolean writable) {
		
		collected.add(file);
	}
}
