/*
 * Process-wide pool of text Segments. acquire reuses the most recently released segment, or
 * creates a new CharSegment when the pool is empty. release accepts only CharSegment instances and
 * clears their array and count first, while any other segment is dropped. Access to the list is
 * synchronized on the pool, but new segments are created outside the lock.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Segment;

class SegmentPool
{
    private static SegmentPool instance;
    private List pool;

    public static SegmentPool getInstance() {
        return SegmentPool.instance;
    }

    public static Segment acquire() {
        return getInstance().take();
    }

    public static void release(final Segment segment) {
        getInstance().recycle(segment);
    }

    public SegmentPool() {
        this.pool = new ArrayList(11);
    }

    public Segment take() {
        synchronized(this) {
            final int size = this.pool.size();
            if (size > 0) {
                return (Segment)this.pool.remove(size - 1);
            }
        }
        return new CharSegment();
    }

    public void recycle(final Segment segment) {
        if (segment instanceof CharSegment) {
            synchronized(this) {
                segment.array = null;
                segment.count = 0;
                this.pool.add(segment);
            }
        }
    }

    static {
        SegmentPool.instance = new SegmentPool();
    }
}
