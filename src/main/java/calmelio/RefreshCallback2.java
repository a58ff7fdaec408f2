package calmelio;

/**
 * Updates the message of the given entry in the owning accelerator panel.
 */
class RefreshCallback2 implements Callback
{
    /** Entry to update the message for. */
    final AcceleratorTracker item;

    /** Owner of the accelerator panel to set the message for the given entry in. */
    final AcceleratorPanel owner;

    RefreshCallback2(AcceleratorPanel owner, AcceleratorTracker item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void invoke()
    {
        // Runs only for the entry given at construction; the panel decides what message to show.
        owner.updateMessage(item);
    }
}
