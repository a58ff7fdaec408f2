/*
 * A Runnable that hands one RevisionNode2 to the TagBuilder's tagSpec when run, so the handling
 * can be passed around as a task.
 */
package calmelio;

class DispatchTask2 implements Runnable {
    final RevisionNode2 item;
    final TagBuilder target;

    DispatchTask2(TagBuilder dispatcher, RevisionNode2 workItem) {
        target = dispatcher;
        item = workItem;
    }

    @Override
    public void run() {
        target.tagSpec.handle(item);
    }
}
