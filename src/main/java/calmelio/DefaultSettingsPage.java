/*
 * Text cell renderer fixed to left alignment that adds nothing else.
 */
package calmelio;

public class DefaultSettingsPage extends TextCellRenderer {

    public DefaultSettingsPage() {
        super(TextAlign.LEFT);
    }
}
