/*
 * Runnable that, when run, loads the stored items as rows into the owner's fileFilter.
 */
package calmelio;

import java.util.List;

class ListAddTask implements Runnable {
  final List items;
  final FileSetScanner owner;

  ListAddTask(FileSetScanner owner, List items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void run() {
    owner.fileFilter.loadRows(items);
  }
}
