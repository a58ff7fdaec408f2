package calmelio;

/**
 * Runnable that clears the entry and child lists of a directory.
 */
class ClearListsRunnable implements Runnable
{
	/*
	 * package private members
	 */
	final CvsDirectory entry;
	final FilesystemReloader manager;

	/*
     * constructors
     */
	ClearListsRunnable(
            final FilesystemReloader manager, final CvsDirectory entry
    )
	{
        /*
         * bind the members
         */
        this.manager = manager;
		this.entry = entry;

	}    // end of constructor(FilesystemReloader, CvsDirectory)
	/*
	 * interface Runnable
	 */
	@Override
	public void run()
	{
		// The entry list is cleared before the child list; both are left empty.
		this.entry.getEntryList().clear();
		this.entry.getChildList().clear();

	}	// end of run()	
	
}
