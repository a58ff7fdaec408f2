/*
 * The getters cross the names over. Foreground comes from the selected background, background from
 * the selected foreground, selection from the background, border from the foreground, and
 * highlight from the gutter background. Row height is the tab size, and the icon set depends on
 * the line-number option.
 */
package calmelio;

import java.awt.Color;

/**
 * Adapts editor settings and view options to ColorScheme5; colors come from the parent's color
 * settings, captured once at construction.
 */
final class ThemeColorAdapter implements ColorScheme5
{
    private final EditorSettings parent;
    private final ConflictBackgroundSettings palette;
    private final TextComponentViewSettings options;

    public ThemeColorAdapter( EditorSettings parent, TextComponentViewSettings options )
    {
        this.parent = Preconditions.checkNotNull( parent );
        this.options = Preconditions.checkNotNull( options );
        // Only the palette is fetched once. The font and both options are read anew on every call.
        this.palette = parent.getColorSettings();
    }

    @Override
    public ValueDescriptor getFont()
    {
        return parent.getFontSettings();
    }

    @Override
    public Color getForeground()
    {
        return palette.getSelectedBackground();
    }

    @Override
    public Color getBackground()
    {
        // Null when whitespace display is off.
        return options.isShowWhitespaces() ? palette.getSelectedForeground() : null;
    }

    @Override
    public Color getSelection()
    {
        return palette.getBackground();
    }

    @Override
    public Color getBorder()
    {
        return palette.getForeground();
    }

    @Override
    public Color getHighlight()
    {
        return palette.getGutterBackground();
    }

    @Override
    public int getRowHeight()
    {
        // The tab size is returned unchanged as the row height.
        return options.getTabSize();
    }

    @Override
    public RowPainter getIconSet()
    {
        // One of two shared renderer instances is chosen on each call.
        return options.isShowLineNumbers() ? LineNumberRenderer.INSTANCE : EmptyRenderer.INSTANCE;
    }
}
