package calmelio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class ComponentColors {
    /**
     * Each call derives the colour from the component's current background, so the result follows
     * any later background change.
     */
    public static Color brighterBackground(Component component) {
        return component.getBackground().brighter();
    }

    public static Color darkerBackground(Component component) {
        return component.getBackground().darker();
    }

    /**
     * Returns a border that keeps only the insets of the given one and draws nothing; a null
     * border gives null.
     */
    public static Border emptyBorderCopy(Border border) {
        final Border copy;
        if (border == null)
            copy = null;
        else
            copy = new EmptyBorder(border.getBorderInsets(null));
        return copy;
    }
}
