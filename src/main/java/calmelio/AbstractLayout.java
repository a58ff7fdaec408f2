/*
 * Adapts the AWT LayoutManager2 callbacks to narrower abstract hooks. The final overrides unpack
 * the parent into its size and insets, so subclasses place components from those values and their
 * own records, never touching the container. Every component must come with constraints. The
 * maximum size is unbounded, both alignments are centred, and invalidation is a no-op because
 * nothing is cached here.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Base of a LayoutManager2 that is handed the container's size and insets instead of the
 * container.
 */
public abstract class AbstractLayout implements LayoutManager2 {

    protected abstract void addComponent(Component component, Object constraints);

    protected abstract void removeComponent(Component component);

    protected abstract void layoutContainer(Dimension size, Insets insets);

    protected abstract Dimension preferredLayoutSize(Insets insets);

    protected abstract Dimension minimumLayoutSize(Insets insets);

    @Override
    public final void addLayoutComponent(Component component, Object constraints) {
        addComponent(component, constraints);
    }

    @Override
    public final void addLayoutComponent(String name, Component component) {
        // Adding by name alone leaves nothing to pass to addComponent, so it always throws;
        // callers must use the add(component, constraints) form.
        throw new IllegalArgumentException("constraints are required");
    }

    @Override
    public final void removeLayoutComponent(Component component) {
        removeComponent(component);
    }

    @Override
    public final void layoutContainer(Container parent) {
        // Container.getSize includes the insets, so the subclass must subtract them itself to find
        // the area it may fill.
        layoutContainer(parent.getSize(), parent.getInsets());
    }

    @Override
    public final Dimension preferredLayoutSize(Container parent) {
        // Preferred and minimum sizes are computed from the insets alone, not from the parent's
        // current size.
        return preferredLayoutSize(parent.getInsets());
    }

    @Override
    public final Dimension minimumLayoutSize(Container parent) {
        return minimumLayoutSize(parent.getInsets());
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
