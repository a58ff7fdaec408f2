/*
 * Runs in the owner's TimedAction2 flow and selects the stored node in the panel.
 */
package calmelio;

final class NodeActionTask extends TimedAction2
{
    final TreeTablePanel owner;
    final SearchProvider node;

    NodeActionTask(final TreeTablePanel owner, final SearchProvider node) {
        super();
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void run3() {
        this.owner.setSelectedNode(this.node);
    }
}
