/*
 * Timed action that asks its WindowFrame owner to close each time run3 is called.
 */
package calmelio;

class OwnerCloseTask extends TimedAction2 {
    final WindowFrame owner;

    OwnerCloseTask(WindowFrame dialogOwner) {
        super();
        this.owner = dialogOwner;
    }

    @Override
    public void run3() {
        owner.requestClose();
    }
}
