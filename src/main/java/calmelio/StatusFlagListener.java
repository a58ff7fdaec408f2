/*
 * Value receiver that goes through NamedKeyNode values and records whether any had a primary name
 * (hasStatus) or a secondary name (hasBranch). The flags only ever change from false to true, so
 * they report whether any node seen so far had that name.
 */
package calmelio;

final class StatusFlagListener implements ValueReceiver {
    boolean hasStatus;
    boolean hasBranch;
    final SyncJob owner;

    StatusFlagListener(SyncJob owner) {
        this.owner = owner;
    }

    public void onNode(NamedKeyNode node) {
        if (node.getPrimaryName() != null) {
            hasStatus = true;
        }
        if (node.getSecondaryName() != null) {
            hasBranch = true;
        }
    }

    @Override
    public void receive(Object object) {
        onNode((NamedKeyNode) object);
    }
}
