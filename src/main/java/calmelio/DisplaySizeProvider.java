/*
 * Single-method interface for anything that can report a display size as a Dimension.
 */
package calmelio;

import java.awt.Dimension;

public interface DisplaySizeProvider {
   Dimension getDisplaySize();
}
