package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Runnable that adds new children and entries to a directory and updates
 * the matching indices.
 */
class AddAllRunnable
    implements
        Runnable
{
	/*
	 * package private members
	 */
    final CvsDirectory entry;
	final List newItems;
	final List newDetails;
	final Map itemIndex;
	final Map detailIndex;
    final FilesystemReloader manager;

	/*
     * constructors
     */
	AddAllRunnable(final FilesystemReloader manager,
			final CvsDirectory entry,
			final List newItems, final List newDetails,
			final Map itemIndex, final Map detailIndex
	)
    {
        /*
        * bind the members
        */
        this.manager = manager;
        this.entry = entry;
		this.newItems = newItems;
		this.newDetails = newDetails;
		this.itemIndex = itemIndex;
		this.detailIndex = detailIndex;

    }    // end of constructor(FilesystemReloader, CvsDirectory, List, List, Map, Map)

	/*
	 * interface Runnable
	 */
	@Override
	public void run()
	{
		/*
		 * first of all open up the two lists
		 */
		List children = this.entry.getChildList();
		List entries = this.entry.getEntryList();

		/*
		 * now add the new items to the two lists
		 */
		children.addAll(newItems);
		entries.addAll(newDetails);

		/*
		 * finally update the indices
		 */
		this.manager.collectFiles(this.itemIndex, entries);
		this.manager.collectDirectories(this.detailIndex, children);

	}	// end of run()
	
}
