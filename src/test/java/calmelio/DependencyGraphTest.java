/*
 * Builds a small graph with a diamond below A (A to B and C, both to D) and a back edge from D to
 * A. It then checks the order reachableFrom returns and which edge it reports as rejected.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The graph behind tag ordering: what a tag reaches, parents before children, and cycles cut off.
 */
public class DependencyGraphTest {
    @Test
    public void reachableNodesComeParentsFirstAndCyclesAreRejected() {
        DependencyGraph graph = new DependencyGraph();
        graph.addEdge("root", "A");
        graph.addEdge("A", "B");
        graph.addEdge("A", "C");
        graph.addEdge("B", "D");
        graph.addEdge("C", "D");
        // This edge closes the cycles A-B-D-A and A-C-D-A.
        graph.addEdge("D", "A");
        assertTrue(graph.hasEdge("A", "B"));
        assertTrue(!graph.hasEdge("B", "A"));

        List<String> rejected = new ArrayList<>();
        // The listener ignores accepted pairs and records each rejected pair as "key>value".
        List reached = graph.reachableFrom("root", new PairListener() {
            public void accept(Object key, Object value) { }
            public void reject(Object key, Object value) { rejected.add(key + ">" + value); }
        }, new TraversalPolicy(), new CollectingSink());

        // The start node is not part of the result, which holds exactly A, B, C and D.
        assertEquals(4, reached.size());
        assertEquals("A", reached.get(0));
        assertTrue(reached.indexOf("B") < reached.indexOf("D"));
        assertTrue(reached.indexOf("C") < reached.indexOf("D"));
        assertEquals(List.of("D>A"), rejected);
        // An unknown start gives an empty list even with a null listener.
        assertEquals(List.of(), graph.reachableFrom("unknown", null, new TraversalPolicy(), new CollectingSink()));
    }
}
