/*
 * Runnable that requests focus for the given table whenever it is run.
 */
package calmelio;

class FocusRunnable implements Runnable {
    final AutoScrollTable component;
    final FileTreePanel owner;

    FocusRunnable(FileTreePanel panel, AutoScrollTable target) {
        owner = panel;
        component = target;
    }

    @Override
    public void run() {
        component.requestFocus();
    }
}
