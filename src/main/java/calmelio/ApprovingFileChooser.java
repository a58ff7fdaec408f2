/*
 * File chooser that approves only when a file is selected and the acceptor, if one is set, accepts
 * it. Otherwise approveSelection just returns and the dialog stays open.
 */
package calmelio;

import java.io.File;

import javax.swing.JFileChooser;

final class ApprovingFileChooser extends JFileChooser {

    final FileAcceptor approver;

    ApprovingFileChooser(FileAcceptor approver) {
        super();
        this.approver = approver;
    }

    @Override
    public void approveSelection() {
        File selected = getSelectedFile();
        if (selected == null) return;
        if (approver != null && !approver.accepts(selected)) return;
        super.approveSelection();
    }
}
