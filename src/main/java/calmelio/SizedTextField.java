/*
 * JTextField for the search field whose preferred and minimum sizes come from Component's
 * deprecated preferredSize and minimumSize methods rather than from the getter overrides in
 * JComponent and JTextField.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JTextField;

class SizedTextField extends JTextField {
    final SearchField owner;

    SizedTextField(SearchField searchField) {
        this.owner = searchField;
    }

    public Dimension getPreferredSize() {
        return preferredSize();
    }

    public Dimension getMinimumSize() {
        return minimumSize();
    }
}
