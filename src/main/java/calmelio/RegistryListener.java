/*
 * Callback interface told when a ListenerRegistry3 is added and when it is removed.
 */
package calmelio;

public interface RegistryListener {

    void onAdded(ListenerRegistry3 listeners);

    void onRemoved(ListenerRegistry3 listeners);

}
