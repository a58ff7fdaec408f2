/*
 * Panel whose preferred, minimum and maximum sizes keep the height from the layout but report the
 * width fixed at construction, so layouts that honour these sizes neither stretch nor shrink it
 * horizontally.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class FixedWidthPanel extends JPanel
{
  final int width;
  final HtmlPanel owner;
  FixedWidthPanel(final HtmlPanel owner, final LayoutManager layout, final int width){
    super(layout);
    this.owner = owner;
    this.width = width;
  }
  @Override
  public Dimension getPreferredSize()
  {
    final Dimension dim = super.getPreferredSize();
    dim.width = width;
    return dim;
  }
  @Override
  public Dimension getMinimumSize()
  {
    final Dimension dim = super.getMinimumSize();
    dim.width = width;
    return dim;
  }
  @Override
  public Dimension getMaximumSize()
  {
    final Dimension dim = super.getMaximumSize();
    dim.width = width;
    return dim;
  }
}
