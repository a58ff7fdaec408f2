/*
 * Runs a job that resolves a revision target for a set of files and passes the result to a
 * listener. When the session provider already holds a target, the listener gets it at once.
 * Otherwise the job from TagBuilder.create, wrapped in a ListenerCallback, runs either behind a
 * Please Wait dialog or through the job runner.
 */
package calmelio;

import java.util.Collection;

public final class TaskLauncher {

  private final Collection files;
  final TargetHolder sessionProvider;
  private final ChangeHandler jobRunner;
  private final Callback3 parentWindow;
  private final ApplicationContext context;

  public TaskLauncher(Collection files, ChangeHandler jobRunner, Callback3 parentWindow, ApplicationContext context, TargetHolder sessionProvider) {
    this.context = context;
    this.files = Preconditions.checkNotNull(files);
    this.jobRunner = Preconditions.checkNotNull(jobRunner);
    this.parentWindow = Preconditions.checkNotNull(parentWindow);
    this.sessionProvider = Preconditions.checkNotNull(sessionProvider);
  }

  /**
   * wait chooses the Please Wait dialog over the job runner; a cached target skips both.
   */
  public void runWithOptionalWait(ResultListener3 listener, SelectionHandler5 handler, boolean wait) {
    Preconditions.checkNotNull(listener);
    Preconditions.checkNotNull(handler);
    RevisionNode2 target = sessionProvider.getTarget();
    if (target != null) {
      listener.handle(target);
      return;
    }
    Task task = TaskSequence.create(this.createJob(listener, handler), context.getUpdateListener(), handler);
    if (wait) {
      DialogPanel.show(task, parentWindow, "Please Wait", true, handler);
    } else {
      jobRunner.handle(task);
    }
  }

  /**
   * Unlike runWithOptionalWait, this skips the cached-target check and always runs a file list
   * task before the job, behind the dialog.
   */
  public void runWithWaitDialog(ResultListener3 listener, SelectionHandler5 handler) {
    Preconditions.checkNotNull(listener);
    Preconditions.checkNotNull(handler);
    TaskSequence sequence = new TaskSequence(context.getUpdateListener(), handler);
    sequence.add(new FileListTask(files, handler));
    sequence.add(this.createJob(listener, handler));
    DialogPanel.show(sequence, parentWindow, "Please Wait", true, handler);
  }

  private Action3 createJob(ResultListener3 listener, SelectionHandler5 handler) {
    ResultListener3 callback = new ListenerCallback(this, listener);
    return TagBuilder.create(files, handler, callback);
  }

  
}
