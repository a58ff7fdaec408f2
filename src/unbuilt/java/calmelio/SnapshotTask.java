package calmelio;

import java.util.Collection;
import java.util.Set;

/**
 * Reports the collected entries, with the snapshot's sticky and reserved sets, to the owner's
 * listener.
 */
class SnapshotTask implements Runnable {
  final EntryList owner;
  final CancellableAction source;
  final OutputSets snapshot;

  SnapshotTask(
      EntryList owner, CancellableAction source, OutputSets snapshot) {
    this.owner = owner;
    this.source = source;
    this.snapshot = snapshot;
  }

  @Override
  public void run() {
    // All three values are read when run, not when constructed.
    Set collected = source.getCollected();
    Collection sticky = snapshot.getSticky();
    Collection reserved = snapshot.getReserved();
    owner.listener.onChanged(collected, sticky, reserved);
  }
}
