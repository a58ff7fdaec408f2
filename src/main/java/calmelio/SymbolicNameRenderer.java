package calmelio;

/**
 * Renders the name of the external compare of <code>ExternalCompareSettings</code>.
 */
class SymbolicNameRenderer extends ComparatorAdapter
{
    /** The owner panel. */
    final MergeOptionsPanel owner;

    /**
     * Creates a new renderer for external compares.
     *
     * @param name the name of the compare.
     */
    SymbolicNameRenderer(MergeOptionsPanel owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    /**
     * Gets an appropriate label for the given <code>ExternalCompareSettings</code>
     * instance.
     *
     * @return <code>settings.getExternalFileCompare().getName()</code> or <code>""</code> if no
     * external compare is set.
     */
    protected String getLabel(ExternalCompareSettings settings)
    {
        // The external compare name is used when either the external or the merge compare flag is
        // set.
        if (!settings.isExternalCompare() && !settings.isMergeCompare())
        {
            return "";
        }
        else
            // We are using an external compare, so use its name instead...
        {
            return settings.getExternalFileCompare().getName();
        }
    }

    @Override
    protected String formatValue(Object object)
    {
        // The object must be an ExternalCompareSettings; anything else throws ClassCastException.
        return getLabel((ExternalCompareSettings) object);
    }
}
