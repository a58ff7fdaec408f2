/*
 * Runnable that empties the owner's result list by giving its builder a new empty list and null.
 */
package calmelio;

import java.util.ArrayList;

class ClearListTask implements Runnable {

  ClearListTask(ComparisonRunner owner) {
    panel = owner;
  }

  public void run() {
    panel.resultBuilder.setData(new ArrayList(), null);
  }

  final ComparisonRunner panel;
}
