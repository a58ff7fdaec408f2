/*
 * Stoppable whose stop just calls repaint on the target editor.
 */
package calmelio;

class RepaintTask implements Stoppable {
    final CodeEditor target;

    RepaintTask(CodeEditor target) {
        this.target = target;
    }

    @Override
    public void stop() {
        target.repaint();
    }
}
