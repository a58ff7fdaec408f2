/*
 * Callback interface that receives a TimedAction2 to handle.
 */
package calmelio;

public interface ActionHandler5 {
    void handle(TimedAction2 action);
}
