/*
 * Subclass of Swing's Segment that adds no members, so it behaves exactly as a Segment.
 */
package calmelio;

import javax.swing.text.Segment;

class CharSegment extends Segment {
}
