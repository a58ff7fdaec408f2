package calmelio;

import java.util.Collections;

/**
 * Hands empty results to the session's refresh task, when there is nothing to compare.
 */
final class EmptyRefreshTask implements Runnable {

  EmptyRefreshTask(SessionController owner) {
    this.owner = owner;
  }

  public void run() {
    // Only the lists and maps are emptied; the three stamps are handed on unchanged.
    owner.dispatcher.setData(Collections.emptyList(), Collections.emptyList(),
        Collections.emptyList(), Collections.emptyList(), Collections.emptyMap(),
        Collections.emptyMap(), owner.stampA, owner.stampB, owner.stampC);
  }

  final SessionController owner;
}
