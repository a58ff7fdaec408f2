/*
 * Runnable that, when run, passes its stored text to the target's context process method.
 */
package calmelio;

class DelegatingRunnable implements Runnable {
  final String text;
  final FileExistenceListener target;

  DelegatingRunnable(FileExistenceListener target, String text) {
    this.target = target;
    this.text = text;
  }


  @Override
  public void run() {
    target.context.process(text);
  }
}
