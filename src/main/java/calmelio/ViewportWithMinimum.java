/*
 * A viewport whose preferred size never falls below its minimum size in either dimension.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JViewport;

class ViewportWithMinimum extends JViewport {
        final FocuslessScrollPane owner;

        ViewportWithMinimum(FocuslessScrollPane pane) {
            this.owner = pane;
        }

        @Override
        public Dimension getPreferredSize() {
            Dimension preferred = super.getPreferredSize();
            Dimension minimum = super.getMinimumSize();

            // A preferred size of 100x20 with a minimum of 80x30 yields 100x30.
            if (preferred.width >= minimum.width && preferred.height >= minimum.height)
                return preferred;
            else
                return new Dimension(Math.max(preferred.width, minimum.width), Math.max(preferred.height, minimum.height));
        }
    }
