package calmelio;

import javax.swing.Icon;

/**
 * Source of a single Icon, supplied through getIcon.
 */
public interface IconProvider3 {
    Icon getIcon();
}
