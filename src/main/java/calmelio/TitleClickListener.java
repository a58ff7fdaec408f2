package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A click on the title of a TitledPanel moves the focus into its content; the panel itself is not
 * focusable.
 */
final class TitleClickListener extends MouseAdapter {

    final TitledPanel owner;
    final JComponent content;

    TitleClickListener(TitledPanel owner, JComponent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // requestFocusInWindow only moves focus within the focused window. It never brings the
        // window forward.
        content.requestFocusInWindow();
    }
}
