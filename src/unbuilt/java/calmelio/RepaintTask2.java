/*
 * When run, it appends the stored entry to the queue of the owner's view.
 */
package calmelio;

class RepaintTask2 implements Runnable {
  final RepaintEntry entry;
  final LogEntry3 owner;

  RepaintTask2(LogEntry3 logEntry, RepaintEntry repaintEntry) {
    owner = logEntry;
    entry = repaintEntry;
  }

  @Override
  public void run() {
    owner.view.queue.add(entry);
  }
}
