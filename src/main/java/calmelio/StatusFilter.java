package calmelio;

/**
 * Filter that accepts the modified, unchanged and added change types.
 */
class StatusFilter implements CiFilter
{
    final PatchCreator owner;

    StatusFilter(PatchCreator owner)
    {
        this.owner = owner;
    }

	/* (non-Javadoc)
	 * @see calmelio.CiFilter#accepts(calmelio.ChangeType4)
	 */
	public boolean accepts(ChangeType4 type)
	{
	    // Deleted, renamed, conflicted and all other types are rejected.
	    return (type == ChangeType4.MODIFIED || type == ChangeType4.UNCHANGED ||
            type == ChangeType4.ADDED);
	}
}
