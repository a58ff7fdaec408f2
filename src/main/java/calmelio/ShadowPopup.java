package calmelio;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A wrapper class to popup windows which paints the drop shadows.
 */
public final class ShadowPopup extends Popup {

	/**
	 * The shared instance to the shadow border used in popups with drop
	 * shadows.
	 */
	private static final Border SHADOW_BORDER = new ShadowBorder();

	/**
	 * Helper point to avoid creating new instances all the time.
	 */
	private static final Point tmpPoint = new Point();
	/**
	 * Helper rectangle to avoid creating new instances all the time.
	 */
	private static final Rectangle tmpRect = new Rectangle();
	/**
	 * Caches unused popups.
	 */
	private static List pool;

	/**
	 * Initially, this flag is set to true. It will be set to false if we find
	 * that the shadows cannot be painted.
	 */
	private static boolean shadowEnabled = true;

	/**
	 * Returns a popup, possibly using a cached instance.
	 * 
	 * @param owner
	 *            The popup owner.
	 * @param contents
	 *            The contents of the popup.
	 * @param x
	 *            The X coordinate of the popup.
	 * @param y
	 *            The Y coordinate of the popup.
	 * @param delegate
	 *            The delegate to forward to.
	 * 
	 * @return An initialized Popup instance using the specified delegate.
	 */
	static Popup create(Component owner, Component contents, int x, int y, Popup delegate) {

		ShadowPopup popup;
		// The pool is shared by all callers, so creating it and taking from it happen under the
		// class lock.
		synchronized (ShadowPopup.class) {

			if (pool == null) {
				pool = new ArrayList(5);
			}

			if (pool.size() > 0) {
				// Reuses the oldest pooled popup; setup overwrites its owner, contents, position
				// and delegate.
				popup = (ShadowPopup) pool.remove(0);
			} else {
				popup = new ShadowPopup();
			}
		}

		popup.setup(owner, contents, x, y, delegate);
		return popup;
	}

	/**
	 * The owner of the popup.
	 */
	private Component owner;

	/**
	 * The contents of the popup.
	 */
	private Component contents;

	/**
	 * The X coordinate of the popup.
	 */
	private int x;
	/**
	 * The Y coordinate of the popup.
	 */
	private int y;

	/**
	 * The delegate.
	 */
	private Popup delegate;
	/**
	 * The original border of the contents' parent.
	 */
	private Border savedBorder;
	/**
	 * The original opaque value of the contents' parent.
	 */
	private boolean savedOpaque;
	/**
	 * The window component that has shadow properties.
	 */
	private Container shadowParent;

	/**
	 * This class must be instantiated via a factory method.
	 */
	private ShadowPopup() {

		return;
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	@Override
	public void hide() {

		// The parent must be a JComponent, because the shadow border and saved state were applied
		// to it in setup.
		JComponent c = (JComponent) this.contents.getParent();

		// The delegate is hidden before the original border and opacity come back.
		this.delegate.hide();

		Border b = c.getBorder();
		// Restores only when the shadow border is still in place; combo box popups never got it,
		// since setup returns early for them.
		if (b == SHADOW_BORDER) {
			c.setBorder(this.savedBorder);
			c.setOpaque(this.savedOpaque);

			this.savedBorder = null;

			if (this.shadowParent != null) {
				c.putClientProperty(ShadowProperties.BOTTOM_IMAGE, null);
				c.putClientProperty(ShadowProperties.RIGHT_IMAGE, null);

				this.shadowParent = null;
			}
		}

		this.owner = null;
		this.contents = null;
		this.delegate = null;

		// References are cleared first so a pooled popup does not keep its former owner or
		// contents alive.
		recycle(this);
	}

	@Override
	public void show() {

		// Only popups hosted in a JWindow capture their shadow background.
		if (this.shadowParent != null) {
			paintShadow();
		}

		this.delegate.show();
	}

	/**
	 * Puts a popup into the pool of unused popups.
	 * 
	 * @param popup
	 *            The popup to recycle.
	 */
	private static void recycle(ShadowPopup popup) {

		synchronized (ShadowPopup.class) {
			// The pool keeps at most 5 popups; any extra one is dropped for the garbage collector.
			if (pool.size() < 5) {
				pool.add(popup);
			}
		}
	}

	/**
	 * Fills this popup with data.
	 * 
	 * @param owner
	 *            The owner of the popup.
	 * @param contents
	 *            The contents of the popup.
	 * @param x
	 *            The X coordinate of the popup.
	 * @param y
	 *            The Y coordinate of the popup.
	 * @param delegate
	 *            The delegate.
	 */
	private void setup(Component owner, Component contents, int x, int y, Popup delegate) {

		this.owner = owner;
		this.contents = contents;
		this.delegate = delegate;
		this.x = x;
		this.y = y;

		// Combo box popups get no shadow; setup ends before any border or background is touched.
		if (owner instanceof JComboBox) {
			return;
		}

		Component shadowRoot = null;

		Container c = contents.getParent();
		while (c != null) {
			if (c instanceof JWindow) {
				c.setBackground(contents.getBackground());

				this.shadowParent = c;
				break;
			}

			if (c instanceof Panel) {
				Color oldBg = c.getBackground();

				Color newBg = contents.getBackground();
				// Clears the alpha byte, so the panel background keeps the contents' color but
				// becomes fully transparent, letting the shadow area show through.
				int newBgRGB = newBg.getRGB() & 0x00FFFFFF;

				// The background is replaced only when it differs from that transparent color.
				if (oldBg == null || oldBg.getRGB() != newBgRGB) {
					c.setBackground(new Color(newBgRGB, true));
				}

				shadowRoot = c;
				break;
			}

			c = c.getParent();
		}

		JComponent content = (JComponent) this.contents.getParent();

		this.savedOpaque = content.isOpaque();
		this.savedBorder = content.getBorder();

		content.setOpaque(false);
		content.setBorder(SHADOW_BORDER);

		if (shadowRoot != null) {
			// Resized to the preferred size so the extra shadow border insets fit.
			shadowRoot.setSize(shadowRoot.getPreferredSize());
		} else {
			content.setSize(content.getPreferredSize());
		}
	}

	/**
	 * Captures the screen areas below the drop shadow before the popup is
	 * shown and paints the underlying layered pane into them.
	 */
	private void paintShadow() {

		try {
			Robot robot = new Robot();

			Dimension preferredSize = this.shadowParent.getPreferredSize();

			int w = preferredSize.width;
			int h = preferredSize.height;

			// Captures the 5 pixel strip along the bottom edge of the popup before it is shown,
			// for the bottom shadow.
			ShadowPopup.tmpRect.setBounds(this.x, this.y + h - 5, w, 5);
			BufferedImage image0 = robot.createScreenCapture(ShadowPopup.tmpRect);

			// The right strip is 5 pixels wide and 5 pixels shorter, leaving the bottom right
			// corner to the bottom strip.
			ShadowPopup.tmpRect.setBounds(this.x + w - 5, this.y, 5, h - 5);
			BufferedImage image2 = robot.createScreenCapture(ShadowPopup.tmpRect);

			JComponent component = (JComponent) this.contents.getParent();

			component.putClientProperty(ShadowProperties.BOTTOM_IMAGE, image0);
			component.putClientProperty(ShadowProperties.RIGHT_IMAGE, image2);

			JComponent layeredPane = findLayeredPane(this.owner);
			if (layeredPane == null) {
				return;
			}

			int paneWidth = layeredPane.getWidth();
			int paneHeight = layeredPane.getHeight();

			ShadowPopup.tmpPoint.x = this.x;
			ShadowPopup.tmpPoint.y = this.y;

			// Converts to layered pane coordinates so the same strips can be repainted from the
			// window's own content.
			SwingUtilities.convertPointFromScreen(ShadowPopup.tmpPoint, layeredPane);

			ShadowPopup.tmpRect.x = ShadowPopup.tmpPoint.x;
			ShadowPopup.tmpRect.y = ShadowPopup.tmpPoint.y + h - 5;

			ShadowPopup.tmpRect.width = w;
			ShadowPopup.tmpRect.height = 5;

			// Clips the strip to the pane, since content beyond its edges cannot be painted from
			// it.
			if (ShadowPopup.tmpRect.x + ShadowPopup.tmpRect.width > paneWidth) {
				ShadowPopup.tmpRect.width = paneWidth - ShadowPopup.tmpRect.x;
			}

			if (ShadowPopup.tmpRect.y + ShadowPopup.tmpRect.height > paneHeight) {
				ShadowPopup.tmpRect.height = paneHeight - ShadowPopup.tmpRect.y;
			}

			if (!ShadowPopup.tmpRect.isEmpty()) {
				Graphics g2d = image0.createGraphics();
				// Translates so the painted pane content lands at the image origin, matching the
				// captured strip.
				g2d.translate(-ShadowPopup.tmpRect.x, -ShadowPopup.tmpRect.y);
				g2d.setClip(ShadowPopup.tmpRect);

				boolean oldDb = layeredPane.isDoubleBuffered();
				// Double buffering is turned off while painting into the image and restored
				// afterwards.
				layeredPane.setDoubleBuffered(false);

				layeredPane.paint(g2d);

				layeredPane.setDoubleBuffered(oldDb);

				g2d.dispose();
			}

			// Repeats the same steps for the right strip.
			ShadowPopup.tmpRect.x = ShadowPopup.tmpPoint.x + w - 5;
			ShadowPopup.tmpRect.y = ShadowPopup.tmpPoint.y;

			ShadowPopup.tmpRect.width = 5;
			ShadowPopup.tmpRect.height = h - 5;

			if (ShadowPopup.tmpRect.x + ShadowPopup.tmpRect.width > paneWidth) {
				ShadowPopup.tmpRect.width = paneWidth - ShadowPopup.tmpRect.x;
			}

			if (ShadowPopup.tmpRect.y + ShadowPopup.tmpRect.height > paneHeight) {
				ShadowPopup.tmpRect.height = paneHeight - ShadowPopup.tmpRect.y;
			}

			if (!ShadowPopup.tmpRect.isEmpty()) {
				Graphics g2d = image2.createGraphics();
				g2d.translate(-ShadowPopup.tmpRect.x, -ShadowPopup.tmpRect.y);
				g2d.setClip(ShadowPopup.tmpRect);

				boolean oldDb = layeredPane.isDoubleBuffered();
				layeredPane.setDoubleBuffered(false);

				layeredPane.paint(g2d);

				layeredPane.setDoubleBuffered(oldDb);

				g2d.dispose();
			}

		} catch (AWTException _ex) {
			// Robot creation or screen capture is not possible here; the flag records that shadows
			// cannot be painted.
			ShadowPopup.shadowEnabled = false;
		} catch (SecurityException _ex) {
			ShadowPopup.shadowEnabled = false;
		}
	}

	/**
	 * Finds the layered pane of a component.
	 * 
	 * @param c
	 *            The component whose layered pane should be found.
	 * 
	 * @return The layered pane of the component. If no root pane is found,
	 *         the component (or its parent) itself is returned.
	 */
	private static JComponent findLayeredPane(Component c) {

		Container root = null;
		if (c != null) {
			if (c instanceof Container) {
				root = (Container) c;
			} else {
				root = c.getParent();
			}
		}

		Container parent = root;
		while (parent != null) {
			if (parent instanceof JRootPane) {
				// The layered pane of a root pane inside an internal frame is skipped, so the
				// search continues upward toward the enclosing window's pane.
				if (!(parent.getParent() instanceof JInternalFrame)) {
					root = ((JRootPane) parent).getLayeredPane();
				}
			} else if (parent instanceof Window) {
				// The search stops at the first window.
				break;
			}

			parent = parent.getParent();
		}

		// With no root pane found, the component itself or its parent is returned, which may not
		// be a layered pane.
		return (JComponent) root;
	}
}
