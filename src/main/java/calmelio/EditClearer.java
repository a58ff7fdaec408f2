/*
 * Discards all edits from the undo manager reached through the dispatcher's owner when run.
 */
package calmelio;

class EditClearer
    implements Runnable
{
    final ActionDispatcher owner;


    EditClearer(ActionDispatcher owner)
    {
        this.owner = owner;
    }


    public void run()
    {
        owner.owner.undoManager.discardAllEdits();
    }
}
