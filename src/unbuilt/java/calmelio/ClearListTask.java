package calmelio;

import java.util.ArrayList;

class ClearListTask implements Runnable {

  ClearListTask(DeferredOwner owner) {
    panel = owner;
  }

  /**
   * Processes a new empty list with a null second argument.
   */
  public void run() {
    panel.resultBuilder.process(new ArrayList(), null);
  }

  final DeferredOwner panel;
}
