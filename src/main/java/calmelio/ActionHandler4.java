/*
 * Single-method callback that is handed a TimedAction2 to act on.
 */
package calmelio;

public interface ActionHandler4 {
    void onAction(TimedAction2 action);
}
