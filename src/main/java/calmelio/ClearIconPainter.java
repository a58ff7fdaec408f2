/*
 * Icon painter that fills a square with a colour blended from the text field's inactive foreground
 * and background look-and-feel colours, then sets the line width, restores the target and adds two
 * clip rectangles.
 */
package calmelio;

import javax.swing.UIManager;

class ClearIconPainter implements IconPainter
{
  final SearchField searchField;

  @Override
  public void visit(PaintTarget target)
  {
    target.setPaint(GraphicsUtil.blendColors(UIManager.getColor("TextField.inactiveForeground"), UIManager.getColor("TextField.background"), 0.43));
    target.fillRect(0.5D, 0.5D, 14.3D, 14.3D);
    target.setLineWidth(1.2D, 2, 2);
    target.restore();
    target.clipRect(4.9D, 10.3D, 10.3D, 4.9D);
    target.clipRect(4.9D, 4.9D, 10.3D, 10.3D);
  }

  ClearIconPainter(SearchField searchField)
  {
    super();
    this.searchField = searchField;
  }
}
