/*
 * Base action that is enabled only when a file entry is selected and that entry belongs to a
 * project.
 */
package calmelio;

abstract class NonNullEntryFilter extends ContextAction
{
    protected NonNullEntryFilter() {}

    @Override
    protected boolean isEnabledFor(final TreeTableSelection selection, final FileEntry slot)
    {
        return slot != null && slot.getProject() != null;
    }
}
