/*
 * Gathers received strings in arrival order. It adds itself as a listener when attached to a
 * registry and removes itself when detached.
 */
package calmelio;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class MessageCollector implements StringConsumer, RegistryListener {

    private final List messages;

    public MessageCollector() {
        messages = new LinkedList();
    }

    @Override
    public void accept(String message) {
        messages.add(message);
    }

    @Override
    public void onAdded(ListenerRegistry3 registry) {
        registry.addListener(this);
    }

    @Override
    public void onRemoved(ListenerRegistry3 registry) {
        registry.removeListener(this);
    }

    public List getMessages() {
        // A read-only view of the live list, so it also shows messages that arrive after the call.
        return Collections.unmodifiableList(messages);
    }
}
