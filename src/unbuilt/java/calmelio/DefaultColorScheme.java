package calmelio;

import java.awt.Color;

/**
 * Fixed black-on-white editor colors with tab width 8; the selection background equals the normal
 * background, and the highlight is null.
 */
class DefaultColorScheme implements EditorColors
{
	private final FontSettings settings;

    public DefaultColorScheme(FontSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public ValueDescriptor getSyntaxStyle()
    {
        return settings;
    }

    @Override
    public Color getForeground()
    {
        return Color.BLACK;
    }

    @Override
    public Color getHighlight()
    {
        // Null means no highlight color is supplied.
        return null;
    }

    @Override
    public Color getBackground()
    {
        return Color.WHITE;
    }

    @Override
    public Color getSelectedBackground()
    {
        return getBackground();
    }

    @Override
    public Color getLineColor()
    {
        return LinePainter.LINE_COLOR;
    }

    @Override
    public int getTabWidth()
    {
        return 8;
    }

    @Override
    public RowPainter getFontSpec()
    {
        return EmptyRenderer.INSTANCE;
    }
}
