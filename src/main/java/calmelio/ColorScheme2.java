/*
 * Supplies five colors: selected, normal and gutter background, and selected and normal
 * foreground.
 */
package calmelio;

import java.awt.Color;

public interface ColorScheme2 {
    Color getSelectedBackground();

    Color getSelectedForeground();

    Color getBackground();

    Color getForeground();

    Color getGutterBackground();
}
