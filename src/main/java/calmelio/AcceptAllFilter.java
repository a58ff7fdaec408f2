package calmelio;

import java.util.List;

/**
 * Filter that accepts every list.
 * 
 */
final class AcceptAllFilter implements ListCounter {

  @Override
  public int count() {
    // Always returns 0.
    return 0;
  }

  @Override
  public boolean accepts(List list) {
    // Accepts every list, including an empty one.
    return true;
  }
}
