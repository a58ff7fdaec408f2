package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
	Keeps a group of items of which checking one unchecks the others.
*/
public class ItemRegistry2 {
	
	private final List items = new ArrayList();


	/**
	 * Items are kept in registration order; registering the same item twice keeps two entries.
	 */
	public void register(TimedAction2 item) {
		
		Preconditions.checkNotNull(
				item.isSelectable()
						);
		
		items.add(item);
	}


	/**
	   Checks <code>item</code> and unchecks all other registered items.
	 @return	true => <code>item</code> became checked
	*/
	public boolean activateExclusive(TimedAction2 item) {

		boolean shouldSelectNew;
		
		// An item that is already checked stays checked and false is returned, but all others are
		// still unchecked. The item need not be registered.
		if (item.isChecked()) {
			shouldSelectNew = false;
		} else {
			item.setChecked(true);
			shouldSelectNew = true;
		}

		for (Iterator i = items.iterator(); i.hasNext(); ) {
			TimedAction2 otherItem = (TimedAction2) i.next();
			if (otherItem == item) {
				continue;
			}

			otherItem.setChecked(false);
		}

		return (shouldSelectNew);
	}

}
