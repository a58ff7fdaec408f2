/*
 * ListCounter that accepts every list and always counts zero, after calling a no-op debug hook.
 */
package calmelio;

import java.util.List;

final class AlwaysValidValidator implements ListCounter {
  AlwaysValidValidator() {
  }

  public int count() {
    DebugUtils.noOp();
    return 0;
  }

  public boolean accepts(List list) {
    return true;
  }
}
