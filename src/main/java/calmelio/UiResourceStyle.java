package calmelio;

import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * BasicComboBoxEditor marked as a UIResource, with no members of its own.
 */
public final class UiResourceStyle extends BasicComboBoxEditor implements UIResource {
}
