package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

/**
 * Simple layout manager that stacks all components on the full inner area
 * and sizes the container to its largest component.
 */
final class CardStackLayout implements LayoutManager2 {

    /**
     * Layout managers here are only created on the event dispatch thread, like every other method
     * of this class.
     */
    public CardStackLayout() {
        EdtUtils.assertEdt();
    }

    //
    // From LayoutManager
    //

    /**
     * A component is added to our container. We make it invisible unless we
     * didn't have any components yet.
     */
    @Override
    public void addLayoutComponent(String name, Component c) {
        EdtUtils.assertEdt();

        if (name != null) {
            c.setName(name);
        }
        // The component is already in its parent when this runs, so a count of 1 means it is the
        // first one and becomes the shown card. Later cards start hidden.
        c.setVisible(c.getParent().getComponentCount() == 1);
    }

    /**
     * A component is removed from our container. If it was the visible
     * component, make the first component visible.
     */
    @Override
    public void removeLayoutComponent(Component c) {
        EdtUtils.assertEdt();

        // Only removing the shown card hands visibility on. The first child of the container is
        // made visible in its place, skipping the removed card, which is still a child here.
        if (c.isVisible()) {
            Container container = c.getParent();
            for (Component other : container.getComponents()) {
                if (other != c) {
                    other.setVisible(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns the largest preferred size of all components.
     */
    @Override
    public Dimension preferredLayoutSize(Container container) {
        return computeLayoutSize(container, true);
    }

    /**
     * Returns the largest minimum size of all components.
     */
    @Override
    public Dimension minimumLayoutSize(Container container) {
        return computeLayoutSize(container, false);
    }

    /**
     * Gives every component the full inner area of the container.
     */
    @Override
    public void layoutContainer(Container container) {
        EdtUtils.assertEdt();

        Insets insets = container.getInsets();
        Rectangle bounds = container.getBounds();
        // Every card gets the same inner area, so switching cards never needs a relayout. For
        // example, 200x100 bounds with 5-pixel insets give 190x90 at (5,5).
        int width = bounds.width - insets.left - insets.right;
        int height = bounds.height - insets.top - insets.bottom;
        Component[] components = container.getComponents();
        // All cards are laid out, hidden ones too, so a card is already sized when it is made
        // visible.
        for (Component component : components) {
            component.setBounds(insets.left, insets.top, width, height);
        }
    }

    //
    // From LayoutManager2
    //

    /**
     * We simply ignore the constraints object, but set visibility.
     */
    @Override
    public void addLayoutComponent(Component component, Object constraints) {
        EdtUtils.assertEdt();

        // Same visibility rule as the named variant. The constraints are ignored.
        component.setVisible(component.getParent().getComponentCount() == 1);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        // The stack never asks for more room than its largest preferred card.
        return preferredLayoutSize(target);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        // Zero aligns the stack to the left.
        return 0.0f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        // Zero aligns the stack to the top.
        return 0.0f;
    }

    @Override
    public void invalidateLayout(Container target) {
        // There is no cached size to drop, because sizes are computed fresh on every call.
        EdtUtils.assertEdt();
    }

    //
    // Private
    //

    private Dimension computeLayoutSize(Container container,
                                        boolean useMaximum) {
        // Despite the name, useMaximum true picks preferred sizes and false picks minimum sizes.
        // Width and height are maximised separately: cards of 100x40 and 80x60 with 5-pixel insets
        // give 110x70.
        EdtUtils.assertEdt();

        int width = 0;
        int height = 0;
        Component[] components = container.getComponents();
        for (Component component : components) {
            Dimension dimension
                = useMaximum ? component.getPreferredSize() : component.getMinimumSize();
            if (dimension.width > width) {
                width = dimension.width;
            }
            if (dimension.height > height) {
                height = dimension.height;
            }
        }
        Insets insets = container.getInsets();
        return new Dimension(
            width + insets.left + insets.right,
            height + insets.top + insets.bottom);
    }

}
