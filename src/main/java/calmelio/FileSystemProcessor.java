/*
 * Runs a job step for one tag entry node: test hands a fresh OutputSets for the node's repository
 * path to the JobContext and returns its result.
 */
package calmelio;

final class FileSystemProcessor implements Action3 {
  final TagEntryNode node;
  private final JobContext runner;
  final TreeSelectionPanel selectionPanel;

  public FileSystemProcessor(TagEntryNode node, JobContext runner, TreeSelectionPanel selectionPanel) {
    Preconditions.checkNotNull(node);
    Preconditions.checkNotNull(runner);
    Preconditions.checkNotNull(selectionPanel);

    this.node = node;
    this.runner = runner;
    this.selectionPanel = selectionPanel;
  }

  @Override
  public boolean test(DoubleHandler selectionEvent, Job job, ExecutionContext executionContext) throws CancelException {
    OutputSets outputSets = new OutputSets(node.getRepoPath());
    try {
      return runner.execute(outputSets, selectionEvent, job, executionContext);
    }
    finally {
      EdtUtils.runOnEdt(new NotifyTask(this, outputSets));
    }
  }
}
