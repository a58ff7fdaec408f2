/*
 * Repaints a JViewport on each change event if the owning CustomViewportUI finds a custom UI for
 * it. Events from any other source are ignored.
 */
package calmelio;

import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change listener that repaints a viewport if the owner knows it.
 *
 * @see JViewport#addChangeListener(ChangeListener)
 */
class ViewportRepaintListener implements ChangeListener
{
    final CustomViewportUI owner;

    ViewportRepaintListener(CustomViewportUI owner)
    {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent event)
    {
        final Object viewport = event.getSource();
        if (!(viewport instanceof JViewport))
            return;

        final JViewport comp = (JViewport) viewport;
        // If findCustomUi returns null, the owner does not handle this viewport and no repaint
        // happens.
        if (this.owner.findCustomUi(comp) != null)
            comp.repaint();
    }
}
