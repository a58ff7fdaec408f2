/*
 * Frame around a HistoryViewer's component that keeps its bounds in a WindowBounds store. Hiding
 * the frame saves its current bounds. Showing it reapplies the stored bounds when getValidBounds
 * returns any, and otherwise keeps the packed size.
 */
package calmelio;

import java.awt.Rectangle;

import javax.swing.JFrame;

class PersistentFrame extends JFrame {
    private final WindowBounds boundsStore;

    public PersistentFrame(HistoryViewer provider, WindowBounds bounds) {
        this.boundsStore = bounds;
        setContentPane(provider.getComponent());
        pack();
        addWindowListener(new OpenedListener(this, provider));
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            // Bounds are captured before super.setVisible hides the window.
            boundsStore.setSavedBounds(getBounds());
        } else {
            Rectangle rectangle = boundsStore.getValidBounds(this);
            if (rectangle != null) {
                setBounds(rectangle);
            }
        }
        super.setVisible(visible);
    }
}
