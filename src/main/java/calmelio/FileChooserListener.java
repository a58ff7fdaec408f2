package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Closes the file chooser page when the chooser's approve or cancel button is pressed; approving
 * gives the confirmed result 2, cancelling the result 1.
 */
final class FileChooserListener implements ActionListener {
    private final FileChooserPanel page;

    FileChooserListener(FileChooserPanel page) {
        this.page = page;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any command other than approve, cancel included, gives 1.
        page.setResult(JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) ? 2 : 1);
    }
}
