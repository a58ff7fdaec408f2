package calmelio;

import java.util.List;

/**
 * Listener for the result of diff operations.
 *
 */
public interface DiffSink
{
  /**
   * Handle new diff ranges.
   *
   * @param damages  The list of diff ranges. The items of this list are
   *                 of type {@link DiffRange}.
   * @param provider provider and data model
   */
  void onChanges(List damages, ModelHolder provider);
}
