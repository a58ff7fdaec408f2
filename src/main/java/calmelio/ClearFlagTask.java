/*
 * Runnable that sets the target editor's processingKey field back to false.
 */
package calmelio;

class ClearFlagTask implements Runnable {
    final CodeEditor target;

    ClearFlagTask(CodeEditor target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.processingKey = false;
    }
}
