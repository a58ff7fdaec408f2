/*
 * Runnable that checks the merge task's test when run and, only if it passes, aligns the
 * comparison's diffs and refreshes the cache's editors.
 */
package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Aligns the diffs and refreshes the owner if the condition holds.
 */
class DeferredUpdate implements Runnable {

	final MergeTask source;

	final List items;

	final Map mapping;

	final DocumentCache owner;

	DeferredUpdate(DocumentCache cache, MergeTask condition, List list, Map map) {

		this.owner = cache;

		this.source = condition;

		this.items = list;

		this.mapping = map;
	}

	@Override
	public void run() {

		// A failed test skips both the alignment and the refresh.
		if (!source.test()) {
			return;
		}

		SideBySideDiffTask.alignDiffs(source.getComparison(), items, mapping);

		owner.factory.refreshEditors();
	}
}
