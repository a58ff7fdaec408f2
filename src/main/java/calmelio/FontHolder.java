package calmelio;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the revision graph: the label font and a smaller one for the tags.
 */
final class FontHolder {
    /**
     * Created when the class loads, so the fonts follow the look and feel installed by then.
     */
    private static final FontHolder INSTANCE = new FontHolder();

    private final Font font;
    private final Font smallFont;

    public static FontHolder getInstance() {
        return INSTANCE;
    }

    private FontHolder() {
        Font base = UIManager.getFont("Label.font");
        font = base != null ? base : new Font(Font.DIALOG, Font.PLAIN, 12);
        // Example: a 12-point label font gives a 10-point small font.
        smallFont = font.deriveFont(font.getSize2D() - 2f);
    }

    public Font getFont() {
        return font;
    }

    public Font getSmallFont() {
        return smallFont;
    }
}
