package calmelio;

import java.awt.Color;

/**
 * The color a line of a text view is marked with: its background and its guide lines. The empty
 * decoration has no color.
 */
public final class LineDecoration {
    private static final LineDecoration EMPTY = new LineDecoration(null);

    public static LineDecoration empty() {
        return EMPTY;
    }

    public static LineDecoration of(Color color) {
        return new LineDecoration((Color) Preconditions.checkNotNull(color));
    }

    private final Color color;

    private LineDecoration(Color color) {
        this.color = color;
    }

    public Color getBackground() {
        return color;
    }

    public Color getLineColor() {
        return color;
    }
}
