/*
 * Runs one startup step on the sequence's target and options, then passes 1.0 to the handler.
 */
package calmelio;

class StartupTask2
  implements Runnable
{
  final DoubleHandler task;
  final StartupSequence context;
  
  StartupTask2(StartupSequence context, DoubleHandler task)
  {
    this.context = context;
    this.task = task;
  }
  
  @Override
  public void run()
  {
    StartupManager.access$000(context.target, context.options);
    // Reached only if the step returned without throwing.
    task.accept(1.0D);
  }
}
