package calmelio;

import java.awt.Color;

/**
 * Fixed black-on-white editor colors with tab width 8; the read-only background equals the editable
 * background, and the whitespace color is null.
 */
class DefaultColorScheme implements ColorScheme5
{
	private final FontSettings settings;

    public DefaultColorScheme(FontSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public ValueDescriptor getFont()
    {
        return settings;
    }

    @Override
    public Color getForeground()
    {
        return Color.BLACK;
    }

    @Override
    public Color getBackground()
    {
        // Null means no whitespace color is supplied, so whitespace is not marked.
        return null;
    }

    @Override
    public Color getSelection()
    {
        return Color.WHITE;
    }

    @Override
    public Color getBorder()
    {
        return getSelection();
    }

    @Override
    public Color getHighlight()
    {
        return LinePainter.noteColor;
    }

    @Override
    public int getRowHeight()
    {
        return 8;
    }

    @Override
    public RowPainter getIconSet()
    {
        return EmptyRenderer.INSTANCE;
    }
}
