/*
 * Maintains the tail of a menu that lists the managed windows; items below the count recorded at
 * construction are never touched. rebuild removes the tail, then adds one item per frame, each
 * followed by its subframes sorted by title. It ends with a disabled "< No Windows >" item if
 * nothing was added. clear removes the tail without adding the placeholder.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
	Creates the "Window" menu.
*/
final class WindowMenuBuilder
{
	
	private static final Logger2 log =
			ServiceRegistry.getLogger("q.frame.windowMenu");
	
	// --- structural state (final fields)
	
	private final WindowMenuManager windowList;

	private final JMenu menu;
	
	/**
	 * Number of caller-owned items at the start of the menu; every removal starts at this index.
	 */
	private final int baseItemCount;

	private final ManagedFrame window;
	
	
	/**
	@param	menu	Menu to populate.  If it is not empty, the item
			count is recorded and all items before that index are
			untouched.
	@param	window	REQUIRED non-null
	*/
	public WindowMenuBuilder(
			JMenu menu, ManagedFrame window) {
		this.menu = Preconditions.checkNotNull(menu);
		this.baseItemCount = menu.getItemCount();
		this.window = Preconditions.checkNotNull(window);
		this.windowList = window.getManager();
		
		// The placeholder is added at once, so the tail is not empty before the first rebuild.
		addNoWindowsItem();
	}
	
	
	public void rebuild() {
		
		log.debug(
				"rebuilding window menu for " + window);
		
		// The frame list is copied, so the loop works on a snapshot taken before the menu changes.
		List frames = new ArrayList(windowList.getFrames());

		// Removing repeatedly at the same index drops the tail; for example, with a base count of
		// 3 and 6 items, index 3 is removed three times.
		while (menu.getItemCount() > baseItemCount) {
			menu.remove(baseItemCount);
		}

		for (Iterator i = frames.iterator(); i.hasNext(); ) {
			CloseableWindow wrapper =
					(CloseableWindow) i.next();
			addWindowItems(wrapper);
		}

		addNoWindowsItem();
	}


	/**
	 * Adds the placeholder only when the tail is empty.
	 */
	private void addNoWindowsItem() {
		if (menu.getItemCount() > baseItemCount) {
			return;
		}

		JMenuItem item = new JMenuItem("< No Windows >");
		item.setEnabled(false);
		menu.add(item);
	}


	private void addWindowItems(
			CloseableWindow window) {

		// The current window's item is marked by an identity comparison with the window this menu
		// belongs to.
		menu.add(ButtonFactory.createMenuItem(
			new FrameSwitchAction(
					window,	
					window == this.window, // "is this window?"
					false)));

		/*
			Add subwindows
		*/
		SubframeRegistry groupContainer = window.getGuard();
		if (groupContainer != null) {

			// Subframes are sorted by title on a copy and listed right after their parent window's
			// item.
			List subFrames = new ArrayList(groupContainer.getSubframes());

			Collections.sort(subFrames, new TitleComparator());

			for (Iterator i = subFrames.iterator(); i.hasNext(); ) {

				SubFrame group = (SubFrame) i.next();

				menu.add(ButtonFactory.createMenuItem(
					new FrameSwitchAction(
							group,
							group == this.window,
							true)));

			}
		}
	}

	
	/**
	 * Unlike rebuild, this leaves the tail empty with no placeholder.
	 */
	public void clear() {
		
		while (menu.getItemCount() > baseItemCount) {
			menu.remove(baseItemCount);
		}
		
	}


}
