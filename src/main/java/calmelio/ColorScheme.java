package calmelio;

import java.awt.Color;

/**
 * Interface of color schemes.
 */
public interface ColorScheme {

	//
	// Public methods
	//

	public Color getForegroundColor();

	/**
	 * Background color of the scheme.
	 */
	public Color getBackgroundColor();

	/**
	 * Border color of the scheme.
	 */
	public Color getBorderColor();

}
