package calmelio;

import java.util.Iterator;

/**
 * Refreshes the root first, then every child in list order.
 */
class ChildrenRefresher extends LockCounter {
    final ChildrenHost owner;

    ChildrenRefresher(ChildrenHost owner)
    {
      super();
      this.owner = owner;
    }

		@Override
		protected void refreshChildren() {
			owner.refresh(owner.getRoot());

			for (Iterator itr = owner.children.iterator(); itr.hasNext(); ) {
				final ChildNode handle = (ChildNode)itr.next();
				owner.refresh(handle);
			}
		}
	}
