package calmelio;

import java.util.Comparator;

/**
 * The comparator for sorting directory entries based on the absolute file name.
 */
class FilePathComparator
	implements
		Comparator
{
	final FilesystemReloader owner;

	FilePathComparator(FilesystemReloader owner)
	{
		this.owner = owner;

	}	// end of constructor(FilesystemReloader)
	public int compareAbsolutePaths
		(
			final CvsDirectory file1, final CvsDirectory file2
		)
	{
		// Orders by the full absolute path, so directories with the same name in different parents
		// stay distinct.
		return(StringUtils.compareNames(file1.getFile().getAbsolutePath(),file2.getFile().getAbsolutePath()));

	}	// end of compareAbsolutePaths(CvsDirectory, CvsDirectory)
	/*
	 * interface Comparator
	 */
	@Override
	public int compare(
			Object o1, Object o2)
	{
        // compare the paths
		return(this.compareAbsolutePaths((CvsDirectory)o1,(CvsDirectory)o2));

	}    // end of compare(Object, Object)
	
	
}
