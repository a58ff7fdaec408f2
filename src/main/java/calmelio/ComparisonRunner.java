/*
 * Compares the two sides of a DualSideController in one of two ways. startComparison runs one
 * comparison and posts the collected result to the event thread. As a ResultSink, refresh queues a
 * MergeTask on the shared CompareThread. Each refresh cancels the previous task's flag and
 * replaces the task, and results reach the Swing thread only when they come from the current task.
 * If either side is disabled, the view is cleared instead.
 */
package calmelio;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class ComparisonRunner implements Refreshable2, ResultSink {
   public static void startComparison(DualSideController request, CompareOptions settings) throws ProcessingException {
      startComparisonWith(request, settings, new NoOpListener2());
   }
   
   public static void startComparisonWith(DualSideController request, CompareOptions settings, CancellableAction listener) throws ProcessingException {
      // With either side disabled no task is built; an empty refresh is posted to the event thread
      // instead.
      if (!request.isLeftEnabled() || !request.isRightEnabled()) {
         EdtUtils.runOnEdt(new EmptyRefreshTask2(request));
         return;
      }
      final ResultCollector collector = new ResultCollector();
      // The task gets the collector as its sink, and the same collector is then handed to
      // RefreshTask2.
      createTask(request, settings, collector, listener).run4();
      EdtUtils.runOnEdt(new RefreshTask2(request, collector));
   }
   
   private final DualSideController request;
   private final CompareOptions settings;
   final SideBySideDiffTask resultBuilder;
   private MergeTask currentTask;
   private CancelFlag cancelToken;

   public ComparisonRunner(Editor2 editor, DualSideController request, CompareOptions settings) {
      this.request = request;
      this.settings = settings;
      resultBuilder = new SideBySideDiffTask(request, editor.getScrollSync());
   }

   @Override
   public synchronized void refresh() {
      // Cancels and forgets the running task, so any result it still reports fails the currentTask
      // check in processWithMap.
      if (cancelToken != null) {
         cancelToken.cancel();
         currentTask = null;
         cancelToken = null;
      }
      if (!request.isLeftEnabled() || !request.isRightEnabled()) {
         SwingUtilities.invokeLater(new ClearListTask(this));
         return;
      }
      cancelToken = new CancelFlag();
      currentTask = createTask(request, settings, this, cancelToken);
      CompareThread.getInstance().enqueue(currentTask);
   }

   @Override
   public synchronized void process(List diff, Condition re) {
      processWithMap(diff, null, re);
   }
   
   @Override
   public synchronized void processWithMap(List diff, Map lineNumbers, Condition re) {
      // An identity check against the task that is current now, so a cancelled or replaced task
      // delivers nothing. Sharing the lock with refresh keeps the two from interleaving.
      if (currentTask != re)
         return;
      SwingUtilities.invokeLater(new ConditionalDelivery(this, re, diff, lineNumbers));
   }

   private static MergeTask createTask(DualSideController request, CompareOptions settings, ResultSink sink, CancellableAction action) {
      boolean split = settings.isEnabled();
      boolean logicalSplit = settings.isVisible();
      // The third flag sets end-of-line sensitivity and also selects the rules taken from the
      // options' node.
      boolean eolSensitive = settings.isSelected();
      RevisionLister lister = settings.getNode().getRules(eolSensitive);
      return new MergeTask(sink, request, split, logicalSplit, lister, action);
   }
}
