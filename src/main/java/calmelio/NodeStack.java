/*
 * Last-in-first-out stack kept in a list with the top at index 0. peek returns null when the stack
 * is empty, while pop on an empty stack throws from the list's remove.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

class NodeStack<T> {
    private final List nodes;

    public NodeStack() {
        nodes = new ArrayList();
    }

    /**
     * Inserting at index 0 shifts every element, so push and pop cost grows with the depth of the
     * stack.
     */
    public void push(T frame) {
        nodes.add(0, frame);
    }

    public T peek() {
        if (this.nodes.isEmpty()) {
            return null;
        }
        return (T) this.nodes.get(0);
    }

    public T pop() {
        return (T) this.nodes.remove(0);
    }

}
