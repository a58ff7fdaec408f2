/*
 * Runs a background comparison of three models and hands the results to the event thread. refresh
 * cancels any earlier RevisionDiffTask2. If the environment cannot be compared, it schedules an
 * empty refresh. Otherwise it builds a task from the provider's rules and flags, records each
 * model's modification count and enqueues the task on the CompareThread instance. The task answers
 * through onResults or onMappedResults, which ignore replies from any task but the current one and
 * pass accepted replies to a refresh task on the event thread.
 */
package calmelio;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class SessionController implements Refreshable2,
   ResultCallbacks
{
   private final StatusPanelModel environment;
   private final CompareOptions provider;
   final RefreshTask dispatcher;
   private final SelectionListener3 settings;
   /**
    * The current comparison task; the callbacks compare it by identity to reject replies from
    * replaced tasks.
    */
   private RevisionDiffTask2 session;

   /* Stamps of the models at the time of the last refresh. */
   long stampA;
   long stampB;
   long stampC;

   public SessionController(StatusPanelModel environment, SelectionListener3 settings,
                           CompareOptions provider, Runnable actionListener)
   {
      this.environment = environment;
      this.provider = provider;
      dispatcher = new RefreshTask(environment, provider, actionListener);
      this.settings = settings;
   }

   @Override
   public synchronized void refresh()
   {
      // Clear up any old session first
      release();

      // A comparison runs only when the environment is read-only, visible and enabled; if any of
      // these is false, only an empty refresh is scheduled.
      if (!environment.isReadOnly() || !environment.isVisible() || !environment.isEnabled())
      {
         // Nothing to compare now, just notify on the event thread.
         SwingUtilities.invokeLater(new EmptyRefreshTask(this));
         return;
      }

      boolean showRever = provider.isSelected();
      RevisionLister rl =
         provider.getNode().getRules(showRever);

      this.session = new RevisionDiffTask2(environment, settings, this, rl,
                                                   provider.isEnabled(),
                                                   provider.isVisible());
      this.stampA = environment.getFirstModel().getModificationCount();
      this.stampB = environment.getSecondModel().getModificationCount();
      this.stampC = environment.getThirdModel().getModificationCount();
      // Enqueueing comes last, after session is set; the callbacks synchronize on this object, so
      // they cannot test a reply until refresh returns.
      CompareThread.getInstance().enqueue(session);
   }

   @Override
   public synchronized void onResults(List fileDiffs, List dirDiffs,
                                      List otherDiffs, List defaultResource,
                                      RevisionDiffTask2 requester)
   {
      // After a later refresh, the cancelled task no longer matches, so its late results are
      // dropped here.
      if (session != requester)
      {
         // Not ours anymore
         return;
      }

      SwingUtilities.invokeLater(new RefreshWithoutMapsTask(this, fileDiffs,
                                                                         dirDiffs, otherDiffs,
                                                                         defaultResource));
   }

   @Override
   public synchronized void onMappedResults(List fileDiffs, List dirDiffs,
                                            List otherDiffs, List defaultResource,
                                            Map someResource,
                                            Map anotherResource,
                                            RevisionDiffTask2 requester)
   {
      if (session != requester)
      {
         // Not ours anymore
         return;
      }

      // Same identity check as onResults; the two maps are also passed to the event-thread
      // refresh.
      SwingUtilities.invokeLater(new FullRefreshTask(this, fileDiffs, dirDiffs,
                                                                  otherDiffs, defaultResource,
                                                                  someResource,
                                                                  anotherResource));
   }

   /**
    * Cancels the task but keeps the reference, unlike release, so a reply that the task still
    * delivers passes the identity check.
    */
   public synchronized void stop()
   {
      if (session == null)
      {
         return;
      }
      session.cancel();
   }

   /**
    * Called from refresh while that method already holds this lock, which Java monitors allow
    * because they are reentrant.
    */
   private synchronized void release()
   {
      if (session != null)
      {
         session.cancel();
         session = null;
      }
   }
}
