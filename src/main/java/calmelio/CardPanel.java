package calmelio;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Panel that shows its child elements as a card layout. Only the
 * selected child of this panel is visible at any time.
 * 
 */
public final class CardPanel extends JPanel {

    private ComponentConsumer l;

    /**
     * Constructs an instance.
     */
    public CardPanel() {
        this.setLayout(new CardStackLayout());
        // Not focusable, so focus passes to the visible child.
        this.setFocusable(false);
    }

    /**
     * Returns the currently selected (i.e. visible) component of this panel.
     * @return selected component, may be <code>null</code>
     */
    public Component getSelectedComponent() {
        // The first visible child counts as the selected one.
        int i = findVisibleIndex();
        if (i == -1) {
            return null;
        } else {
            return this.getComponent(i);
        }
    }

    public void setListener(ComponentConsumer l) {
        this.l = l;
    }

    /**
     * Makes the given component visible.
     * @param c component, non-null
     */
    public void showComponent(Component c) {
        Preconditions.checkNotNull(c);
        // c must already be a child of this panel; showComponent never adds it.
        Preconditions.checkTrue(c.getParent() == this);

        Component old = this.getSelectedComponent();
        // Showing the current card again does nothing, and the listener is not called.
        if (old == c) return;

        if (old != null) {
            old.setVisible(false);
        }

        c.setVisible(true);

        this.revalidate();
        this.repaint();

        // The listener is told only after the layout has been redone.
        if (this.l != null) {
            this.l.selectComponent(c);
        }
    }

    private int findVisibleIndex() {
        for (int i=0,n=this.getComponentCount(); i<n; i++) {
            if (this.getComponent(i).isVisible()) {
                return i;
            }
        }

        return -1;
    }

}
