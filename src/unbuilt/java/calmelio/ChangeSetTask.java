/*
 * Runnable that passes the output and error targets from its output sets to the host's runner.
 */
package calmelio;

class ChangeSetTask implements Runnable {

  ChangeSetTask(TaskHost host, OutputSets outputs) {
    owner = host;
    context = outputs;
  }

  public void run() {
    owner.executor.runner.execute(context.getOutput(), context.getErrors());
  }

  final TaskHost owner;
  final OutputSets context;
}
