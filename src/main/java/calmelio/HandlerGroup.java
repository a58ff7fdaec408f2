/*
 * Groups change targets under one directory. The group starts with one target and can grow, and it
 * rejects a null owner or a null target.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class HandlerGroup {

	/**
	 * Keeps insertion order and accepts the same target more than once.
	 */
	private final Collection handlers = new ArrayList();

	private final CvsDirectory owner;

	public HandlerGroup(CvsDirectory owner, ChangeTarget consumer) {
		Preconditions.checkNotNull(owner);
		Preconditions.checkNotNull(consumer);
		this.owner = owner;
		handlers.add(consumer);
	}

	/**
	 * A read-only view, so targets added later also appear through it.
	 */
	public Collection getHandlers() {
		return Collections.unmodifiableCollection(handlers);
	}

	public CvsDirectory getOwner() {
		return owner;
	}

	public void addHandler(ChangeTarget consumer) {
		Preconditions.checkNotNull(consumer);
		handlers.add(consumer);
	}

}
