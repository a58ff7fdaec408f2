/*
 * Runnable that asks SideBySideDiffTask to align diffs for the agent, passing an empty list and an
 * empty map; run reads only the agent.
 */
package calmelio;

import java.util.Collections;

class ReloadTask2 implements Runnable {
    final DualSideController agent;
    final DocumentCache source;

    ReloadTask2(DocumentCache source, DualSideController agent) {
        this.source = source;
        this.agent = agent;
    }

    @Override
    public void run() {
        SideBySideDiffTask.alignDiffs(agent, Collections.emptyList(), Collections.emptyMap());
    }
}
