package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.Scrollable;
import javax.swing.border.Border;

/**
 * A scrollbar placement manager.
 */
final class ScrollBarLayout extends ScrollPaneLayout {
	@Override
	public void layoutContainer(Container parent) {
		// This layout differs from the base layout: the row header sits to the right of the
		// viewport, and the vertical bar is always laid out on its left.
		JScrollPane scrollPane = (JScrollPane)parent;
		
		
		// dynamic look and feels can change these settings anytime
		vsbPolicy = scrollPane.getVerticalScrollBarPolicy();
		hsbPolicy = scrollPane.getHorizontalScrollBarPolicy();
		Rectangle availR = scrollPane.getBounds();
		// Bounds are made relative to the pane itself, and the insets are then subtracted.
		availR.y = availR.x = 0;
		
		Insets insets = parent.getInsets();
		availR.x = insets.left;
		availR.y = insets.top;
		availR.width -= insets.left + insets.right;
		availR.height -= insets.top + insets.bottom;
		
		/* Get the column header geometry.
		 */int colHeadHeight = 0;
		Rectangle colHeadR = new Rectangle(0, availR.y, 0, 0);
		
		if ((colHead != null) && (colHead.isVisible())) {
			colHeadHeight = Math.min(availR.height, colHead.getPreferredSize().height);
			colHeadR.height = colHeadHeight;
			availR.y += colHeadHeight;
			availR.height -= colHeadHeight;
		}
		
		/* Get the row header geometry.
		 */Rectangle rowHeadR = new Rectangle(0, 0, 0, 0);
		
		if ((rowHead != null) && (rowHead.isVisible())) {
			int rowHeadWidth = Math.min(availR.width, rowHead.getPreferredSize().width);
			rowHeadR.width = rowHeadWidth;
			availR.width -= rowHeadWidth;
			// The row header is placed after the viewport, on the right edge.
			rowHeadR.x = availR.x + availR.width;
		}
		
		Border vpBorder = scrollPane.getViewportBorder();
		Insets vpInsets;
		
		if (vpBorder != null) {
			vpInsets = vpBorder.getBorderInsets(parent);
			availR.x += vpInsets.left;
			availR.y += vpInsets.top;
			availR.width -= vpInsets.left + vpInsets.right;
			availR.height -= vpInsets.top + vpInsets.bottom;
		} else
			vpInsets = new Insets(0, 0, 0, 0);
		
		Component view = (viewport != null) ? viewport.getView() : null;
		Dimension viewPrefSize = (view != null) ? view.getPreferredSize() : new Dimension(0, 0);
		
		Dimension extentSize = (viewport != null)
		? viewport.toViewCoordinates(availR.getSize()) : new Dimension(0, 0);
		
		boolean viewTracksViewportWidth = false;
		boolean viewTracksViewportHeight = false;
		// Negative room means the insets exceed the pane, so no scroll bars are shown.
		boolean isEmpty = (availR.width < 0 || availR.height < 0);
		Scrollable sv;
		
		// Don't bother checking the Scrollable methods if there is no room
		// for the viewport, we aren't going to show any scrollbars in this
		// case anyway.
		if (!isEmpty && view instanceof Scrollable) {
			sv = (Scrollable)view;
			viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
			viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
		} else
			sv = null;
		
		/* If there's a visible vertical scrollbar and we have been told
		 * to allocate space for it, then subtract out the needed width
		 * from the viewports width (which we'll restore later).
		 */
		
		Rectangle vsbR = new Rectangle(0, availR.y - vpInsets.top, 0, 0);
		
		boolean vsbNeeded;
		
		if (isEmpty) {
			vsbNeeded = false;
		} else if ((vsbPolicy == VERTICAL_SCROLLBAR_ALWAYS)) {
			vsbNeeded = true;
		} else if ((vsbPolicy == VERTICAL_SCROLLBAR_NEVER)) {
			vsbNeeded = false;
		} else { // vsbPolicy is ..._AS_NEEDED
			vsbNeeded = !viewTracksViewportHeight && (viewPrefSize.height > extentSize.height);
		}
		
		if ((vsb != null) && vsbNeeded) {
			// Passing false places the vertical bar on the left and shifts the viewport right by
			// its width.
			layoutVerticalBar(true, availR, vsbR, vpInsets, false);
			
			// recompute
			extentSize = viewport.toViewCoordinates(availR.getSize());
		}
		
		/* If there's a horizontal scrollbar and we need to allocate
		 * space for it (see above) then subtract out the needed height
		 * from the viewports height.  Also adjust the height of the
		 * vertical scrollbar by the same amount.
		 */
		
		Rectangle hsbR = new Rectangle(availR.x - vpInsets.left, 0, 0, 0);
		
		boolean hsbNeeded;
		
		if (isEmpty) {
			hsbNeeded = false;
		} else if ((hsbPolicy == HORIZONTAL_SCROLLBAR_ALWAYS)) {
			hsbNeeded = true;
		} else if ((hsbPolicy == HORIZONTAL_SCROLLBAR_NEVER)) {
			hsbNeeded = false;
		} else { // hsbPolicy is ..._AS_NEEDED
			hsbNeeded = !viewTracksViewportWidth && (viewPrefSize.width > extentSize.width);
		}
		
		if ((hsb != null) && hsbNeeded) {
			layoutHorizontalBar(true, availR, hsbR, vpInsets);
			
			// A horizontal bar reduces the height, so an as-needed vertical bar is checked again.
			// This second check ignores whether the view tracks the viewport height.
			if (vsb != null && !vsbNeeded && vsbPolicy != VERTICAL_SCROLLBAR_NEVER) {
				// recompute
				extentSize = viewport.toViewCoordinates(availR.getSize());
				
				vsbNeeded = viewPrefSize.height > extentSize.height;
				
				if (vsbNeeded)
					layoutVerticalBar(true, availR, vsbR, vpInsets, false);
			}
		}
		
		/* Set the size of the viewport first, and then recheck the Scrollable
		 * methods of tracksViewportHeight and tracksViewportWidth.  This
		 * allows the Scrollable to express dependencies of it's
		 * tracksViewport(Height|Width) methods on the viewports size.  For
		 * example a Scrollable class could implement tracksViewportWidth to
		 * return true if viewportWidth is &gt; than a given threshold.
		 */
		
		if (viewport != null) {
			// The viewport is sized first so that Scrollable tracking answers can depend on the
			// new size.
			viewport.setBounds(availR);
			
			if (sv != null) {
				extentSize = viewport.toViewCoordinates(availR.getSize());
				
				boolean oldHSBNeeded = hsbNeeded;
				boolean oldVSBNeeded = vsbNeeded;
				viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
				viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
				
				if (vsb != null && vsbPolicy == VERTICAL_SCROLLBAR_AS_NEEDED) {
					boolean newVSBNeeded = !viewTracksViewportHeight && (viewPrefSize.height > extentSize.height);
					
					if (newVSBNeeded != vsbNeeded) {
						vsbNeeded = newVSBNeeded;
						
						layoutVerticalBar(vsbNeeded, availR, vsbR, vpInsets, false);
						
						extentSize = viewport.toViewCoordinates(availR.getSize());
					}
				}
				
				if (hsb != null && hsbPolicy == HORIZONTAL_SCROLLBAR_AS_NEEDED) {
					boolean newHSBbNeeded = !viewTracksViewportWidth && (viewPrefSize.width > extentSize.width);
					
					if (newHSBbNeeded != hsbNeeded) {
						hsbNeeded = newHSBbNeeded;
						
						layoutHorizontalBar(hsbNeeded, availR, hsbR, vpInsets);
						
						if (vsb != null && !vsbNeeded && vsbPolicy != VERTICAL_SCROLLBAR_NEVER) {
							// recompute
							extentSize = viewport.toViewCoordinates(availR.getSize());
							
							vsbNeeded = viewPrefSize.height > extentSize.height;
							
							if (vsbNeeded)
								layoutVerticalBar(true, availR, vsbR, vpInsets, false);
						}
					}
				}
				
				// Bounds are set again only if a bar decision changed.
				if (oldHSBNeeded != hsbNeeded || oldVSBNeeded != vsbNeeded)
					viewport.setBounds(availR);
			}
		}
		
		// Set the size of the scrollbars and their visibility.
		
		vsbR.height = availR.height + vpInsets.top + vpInsets.bottom;
		hsbR.width = availR.width + vpInsets.left + vpInsets.right;
		
		rowHeadR.height = availR.height + vpInsets.top + vpInsets.bottom;
		rowHeadR.y = availR.y - vpInsets.top;
		colHeadR.width = availR.width + vpInsets.left + vpInsets.right;
		colHeadR.x = availR.x - vpInsets.left;
		
		if (rowHead != null)
			rowHead.setBounds(rowHeadR);
		
		if (colHead != null)
			colHead.setBounds(colHeadR);
		
		if (vsb != null) {
			if (vsbNeeded) {
				vsb.setVisible(true);
				vsb.setBounds(vsbR);
			} else {
				vsb.setVisible(false);
			}
		}
		
		if (hsb != null) {
			if (hsbNeeded) {
				hsb.setVisible(true);
				hsb.setBounds(hsbR);
			} else {
				hsb.setVisible(false);
			}
		}
		
		if (lowerLeft != null) {
			// The left corners use the vertical bar's column; the right corners use the row
			// header's column.
			lowerLeft.setBounds(vsbR.x, hsbR.y, vsbR.width, hsbR.height);
		}
		
		if (lowerRight != null) {
			lowerRight.setBounds(rowHeadR.x, hsbR.y, rowHeadR.width, hsbR.height);
		}
		
		if (upperLeft != null) {
			upperLeft.setBounds(vsbR.x, colHeadR.y, vsbR.width, colHeadR.height);
		}
		
		if (upperRight != null) {
			upperRight.setBounds(rowHeadR.x, colHeadR.y, rowHeadR.width, colHeadR.height);
		}
	}
	
	private void layoutVerticalBar(boolean isNeeded, Rectangle size, Rectangle sbR, Insets vpInsets,
			boolean isLeftToRight) {
		int width1 = sbR.width;
		
		if (isNeeded) {
			// The width is clamped to 0 through the available width; for example, a preferred
			// width of 15 with 10 available gives 10.
			width1 = Math.min(vsb.getPreferredSize().width, size.width);
			width1 = Math.max(0, width1);
			size.width -= width1;
			sbR.width = width1;
			
			if (!isLeftToRight)
				sbR.x = size.x - vpInsets.left;
			else
				sbR.x = size.x + size.width + vpInsets.right;
			
			// a bar on the left side moves the viewport to the right
			if (!isLeftToRight)
				size.x += width1;
		} else
			/** the viewport covers the scrollbar area */
			size.width += width1;
	}
	
	private void layoutHorizontalBar(boolean isNeeded, Rectangle size, Rectangle sbR, Insets vpInsets) {
		int height1 = sbR.height;
		
		if (isNeeded) {
			// The height is clamped to the available height and never goes below 0.
			height1 = Math.min(size.height, hsb.getPreferredSize().height);
			height1 = Math.max(0, height1);
			size.height -= height1;
			sbR.y = size.y + size.height + vpInsets.bottom;
			sbR.height = height1;
		} else
			/** the viewport covers the scrollbar area */
			size.height += height1;
	}
}
