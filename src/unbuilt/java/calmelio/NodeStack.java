package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Last-in-first-out stack; the top is kept at index 0.
 */
class NodeStack {
    private final List nodes;

    public NodeStack() {
        nodes = new ArrayList();
    }

    public void push(Frame frame) {
        nodes.add(0, frame);
    }

    public Frame peek() {
        // peek() returns null on an empty stack, while pop() throws.
        if (this.nodes.isEmpty()) {
            return null;
        }
        return (Frame) this.nodes.get(0);
    }

    public Frame pop() {
        return (Frame) this.nodes.remove(0);
    }

}
