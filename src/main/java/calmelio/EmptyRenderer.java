package calmelio;

import java.awt.Graphics;

/**
 * A row painter for views without a margin: takes no width and paints nothing.
 */
public final class EmptyRenderer implements RowPainter {

	/**
	 * The one and only instance of this class.
	 */
	public static final EmptyRenderer INSTANCE = new EmptyRenderer();

	private EmptyRenderer() {
	}

	@Override
	public void paint(TabStopView view, DocumentElement element, Graphics graphics, int offset) {
	}

	@Override
	public int measure(TabStopView view) {
		// Zero width, so the view reserves no margin.
		return 0;
	}

	@Override
	public String describe(DocumentElement element) {
		// No element has a description.
		return null;
	}
}
