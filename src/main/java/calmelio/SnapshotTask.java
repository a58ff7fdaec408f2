/*
 * Runnable that reads the collected set from the operation and the matched and visited collections
 * from the snapshot at the moment it runs, then passes all three to the owner's progress listener.
 */
package calmelio;

import java.util.Collection;
import java.util.Set;

class SnapshotTask implements Runnable {
  final DualPassExecutor owner;
  final SetCollectingOperation source;
  final OutputSets snapshot;

  SnapshotTask(
      DualPassExecutor owner, SetCollectingOperation source, OutputSets snapshot) {
    this.owner = owner;
    this.source = source;
    this.snapshot = snapshot;
  }

  @Override
  public void run() {
    Set collected = source.getCollected();
    Collection sticky = snapshot.getMatches();
    Collection reserved = snapshot.getVisited();
    owner.progressListener.refresh(collected, sticky, reserved);
  }
}
