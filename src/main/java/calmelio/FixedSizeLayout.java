package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * A helper base class for layout managers. It takes the container's tree lock
 * and delegates to simpler abstract methods.
 */

abstract class FixedSizeLayout implements LayoutManager2
{
  /**
   * Called when a component is added to the layout.
   *
   * @param component
   * @param constraints
   */

  protected abstract void addComponent(Component component, Object constraints);

  /**
   * Called when a component is removed from the layout.
   *
   * @param component
   */

  protected abstract void removeComponent(Component component);

  /**
   * Called to compute the preferred size of the container.
   *
   * @param insets the container's insets
   */

  protected abstract Dimension computePreferredSize(Insets insets);

  /**
   * Called to compute the minimum size of the container.
   *
   * @param insets the container's insets
   */

  protected abstract Dimension computeMinimumSize(Insets insets);

  /**
   * Called when the layout algorithm wants to layout its components.
   *
   * @param outerSize
   * @param insets
   */

  protected abstract void layout(Dimension outerSize, Insets insets);

  public final void addLayoutComponent(Component component, Object constraints)
  {
    // Runs subclass code under the AWT tree lock that Container also holds during layout, so
    // changes to the component list cannot interleave with layout passes.
    synchronized(component.getTreeLock())
    {
      addComponent(component, constraints);
    }
  }

  public final void removeLayoutComponent(Component component)
  {
    synchronized(component.getTreeLock())
    {
      removeComponent(component);
    }
  }

  public final Dimension preferredLayoutSize(Container parent)
  {
    synchronized(parent.getTreeLock())
    {
      return computePreferredSize(parent.getInsets());
    }
  }

  public final Dimension minimumLayoutSize(Container parent)
  {
    synchronized(parent.getTreeLock())
    {
      return computeMinimumSize(parent.getInsets());
    }
  }

  public final void layoutContainer(Container parent)
  {
    synchronized(parent.getTreeLock())
    {
      // Passes the full outer size; the insets are handed over separately for the subclass to
      // subtract.
      layout(parent.getSize(), parent.getInsets());
    }
  }

  /**
   * The maximum size is unbounded and both alignments are always 0, whatever the target.
   */
  public final Dimension maximumLayoutSize(Container target)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public final float getLayoutAlignmentX(Container target)
  {
    return 0.0F;
  }

  public final float getLayoutAlignmentY(Container target)
  {
    return 0.0F;
  }

  /**
   * Container calls the Object-constraint method for a LayoutManager2, so only a direct call
   * reaches this one, and it always throws.
   */
  public final void addLayoutComponent(String name, Component component)
  {
    throw new UnsupportedOperationException();
  }
}
