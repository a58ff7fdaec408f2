/*
 * Answers ColorScheme5 queries from three fixed sources. The font descriptor is returned directly,
 * and every non-null color is forwarded to a ColorScheme2 palette entry. Background, row height
 * and icon set depend on TextComponentViewSettings.
 */
package calmelio;

import java.awt.Color;

public final class ColorScheme4 implements ColorScheme5 {
	private final TextComponentViewSettings settings;
	private final ValueDescriptor descriptor;
	private final ColorScheme2 palette;

	public ColorScheme4(TextComponentViewSettings settings, ValueDescriptor descriptor, ColorScheme2 palette) {
		this.settings = Preconditions.checkNotNull(settings);
		this.descriptor = Preconditions.checkNotNull(descriptor);
		this.palette = Preconditions.checkNotNull(palette);
	}

	@Override
	public ValueDescriptor getFont() {
		return descriptor;
	}

	@Override
	public Color getForeground() {
		return palette.getSelectedBackground();
	}

	@Override
	public Color getBackground() {
		// Null when whitespace display is off, so callers get no background color in that mode.
		return settings.isShowWhitespaces() ? palette.getSelectedForeground() : null;
	}

	@Override
	public Color getSelection() {
		return palette.getBackground();
	}

	@Override
	public Color getBorder() {
		return palette.getForeground();
	}

	@Override
	public Color getHighlight() {
		return palette.getGutterBackground();
	}

	@Override
	public int getRowHeight() {
		// The row height is the tab size setting, taken as it is.
		return settings.getTabSize();
	}

	@Override
	public RowPainter getIconSet() {
		// Both renderers are shared singletons; line-number painting is chosen only while line
		// numbers are shown.
		return settings.isShowLineNumbers() ? LineNumberRenderer.INSTANCE : EmptyRenderer.INSTANCE;
	}
}
