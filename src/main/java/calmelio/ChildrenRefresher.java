package calmelio;

import java.util.Iterator;

/**
 * Tells a list's change handler first, then every listener in list order, once the last lock on
 * the list is released.
 */
class ChildrenRefresher extends LockCounter {
    final NotifyingList owner;

    ChildrenRefresher(NotifyingList owner)
    {
      super();
      this.owner = owner;
    }

		@Override
		protected void onRun() {
			owner.invokeSafely(owner.getChangeHandler());

			for (Iterator itr = owner.listeners.iterator(); itr.hasNext(); ) {
				final ListChangeHandler handle = (ListChangeHandler)itr.next();
				owner.invokeSafely(handle);
			}
		}
	}
