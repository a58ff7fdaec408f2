/*
 * Adapts view options and a color scheme to the ColorScheme5 interface, mapping each requested
 * property onto one source value. The font is passed in directly. One row painter is built from
 * the statistics and the name provider, then kept and updated with the line-number option each
 * time it is requested.
 */
package calmelio;

import java.awt.Color;

/**
 * <p>Editor properties backed by a <code>TextComponentViewSettings</code>
 * instance and a <code>ColorScheme2</code> instance.</p>
 */
public final class ThemeSettings implements ColorScheme5
{
  private final TextComponentViewSettings options;
  private final ValueDescriptor font;
  private final ColorScheme2 palette;
  private final AnnotationColumn painter;

  public ThemeSettings( final TextComponentViewSettings options,
                        final ValueDescriptor font,
                        final ColorScheme2 palette,
                        final RevisionStatistics statistics,
                        final NameProvider nameProvider )
  {
    this.options = Preconditions.checkNotNull( options );
    this.font = Preconditions.checkNotNull( font );
    this.palette = Preconditions.checkNotNull( palette );
    // The painter is created once and reused, and getIconSet updates it on every call.
    this.painter = new AnnotationColumn( statistics, nameProvider );
  }

  @Override
  public ValueDescriptor getFont()
  {
    return font;
  }

  @Override
  public Color getForeground()
  {
    return palette.getSelectedBackground();
  }

  @Override
  public Color getBackground()
  {
    // Returns null when whitespace display is off, so callers then get no color for this property.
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
    // The row height reported here is the options' tab size.
    return options.getTabSize();
  }

  @Override
  public RowPainter getIconSet()
  {
    // The line-number flag is read from the options on each call, so a change in the options shows
    // up the next time the painter is fetched.
    painter.setShowLineNumbers( options.isShowLineNumbers() );
    return painter;
  }

}
