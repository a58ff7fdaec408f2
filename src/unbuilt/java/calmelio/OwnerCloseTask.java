package calmelio;

/**
 * Timed action that closes the owner dialog.
 */
class OwnerCloseTask extends TimedAction2 {
    final DialogOwner owner;

    OwnerCloseTask(DialogOwner dialogOwner) {
        super();
        this.owner = dialogOwner;
    }

    @Override
    protected void invokeRequired() {
        owner.close();
    }
}
