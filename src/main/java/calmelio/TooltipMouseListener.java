package calmelio;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;

/**
 * Mouse-motion listener that sets the diagram's tooltip to the label of the node under the
 * pointer.
 */
final class TooltipMouseListener extends MouseMotionAdapter {

	private final DiagramPanel view;
	private final NodeRenderer tooltipProvider;

	public static void install(DiagramPanel view, NodeRenderer tooltipProvider) {
		view.addMouseMotionListener(new TooltipMouseListener(view, tooltipProvider));
	}

	private TooltipMouseListener(DiagramPanel view, NodeRenderer tooltipProvider) {
		this.view = view;
		this.tooltipProvider = tooltipProvider;
	}

	public void mouseMoved(MouseEvent event) {
		String text = this.tooltipAt(event);
		// Blank labels become null, which clears the tooltip.
		this.view.setToolTipText(StringUtil.trimToNull(text));
	}

	/**
	 * Converts the pointer to model coordinates and returns the label of the first node view
	 * containing it, or null.
	 */
	private String tooltipAt(MouseEvent event) {
		Iterator items = this.view.getModel().getNodeViews().iterator();

		while(items.hasNext()) {
			NodeView nodeView = (NodeView)items.next();
			Point point = this.view.toModelPoint(event.getPoint());
			if(nodeView.getBounds().contains(point.getX(), point.getY())) {
				return this.tooltipProvider.labelOf(nodeView.getNode().getItem());
			}
		}

		return null;
	}
}
