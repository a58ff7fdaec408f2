/*
 * Tracks the subframes of one host window and installs itself as that window's guard on
 * construction. Subframes are added and removed one at a time, and duplicates or unknown frames
 * raise an exception. canCloseAll asks every subframe to close.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Manages the set of all subframes for one particular parent frame.
 */

@SuppressWarnings({"ClassWithoutLogger"})
public class SubframeRegistry {
    private final CloseableWindow host;
    private final List subframes = new ArrayList();
    private static final Logger2 LOG = ServiceRegistry.getLogger("q.frameManager.mainView");

    public SubframeRegistry(CloseableWindow host) {
        this.host = Preconditions.checkNotNull(host);
        host.setGuard(this);
    }

    public final CloseableWindow getHost() {
        return host;
    }


    final List getSubframes() {
        return Collections.unmodifiableList(this.subframes);
    }

    // Iterates over a copy so close() calls may change the list safely. Every frame is asked, even
    // after one refuses, and the result is false if any refused.
    public boolean canCloseAll() {
        boolean ok = true;
        for (Iterator it = new ArrayList(subframes).iterator(); it.hasNext();) {
            SubFrame frame = (SubFrame) it.next();
            if (!frame.close(true))
                ok = false;
        }
        return ok;
    }

    public boolean handles(Object o) {
        // Always false here, so WindowMenuManager.findRegistry never matches a plain
        // SubframeRegistry.
        return false;
    }

    final void addSubframe(SubFrame frame) {
        Preconditions.checkNotNull(frame);
        // Duplicates are detected with equals through contains.
        if (subframes.contains(frame))
            throw new MissingHeaderException("Could not add duplicate subframe " + DebugUtils.dump(frame));
        LOG.info("Added subframe " + DebugUtils.dump(frame));
        subframes.add(frame);
    }

    final void removeSubframe(SubFrame frame) {
        Preconditions.checkNotNull(frame);
        if (!subframes.contains(frame))
            throw new MissingHeaderException("Could not remove subframe " + DebugUtils.dump(frame));
        LOG.info("Removed subframe " + DebugUtils.dump(frame));
        subframes.remove(frame);
    }
}
