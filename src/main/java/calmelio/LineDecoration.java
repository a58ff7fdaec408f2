package calmelio;

import java.awt.Color;

/**
 * The color a line of a text view is marked with: its background and its guide lines. The empty
 * decoration is fully transparent, so painting it leaves the line as it is.
 */
public final class LineDecoration {
    /**
     * Alpha 0, so painting this leaves the line unchanged. It is shared by all callers.
     */
    private static final LineDecoration EMPTY = new LineDecoration(new Color(0, 0, 0, 0));

    public static LineDecoration empty() {
        return EMPTY;
    }

    public static LineDecoration of(Color color) {
        return new LineDecoration(Preconditions.checkNotNull(color));
    }

    private final Color color;

    private LineDecoration(Color color) {
        this.color = color;
    }

    public Color getBackground() {
        return color;
    }

    /**
     * Same color as the background.
     */
    public Color getLineColor() {
        return color;
    }
}
