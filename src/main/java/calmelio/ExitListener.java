/*
 * Ends the whole Java process with status -1 as soon as any action it is attached to fires.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {

    @Override
    public void actionPerformed(final ActionEvent event) {
        System.exit(-1);
    }

}
