/*
 * A timed task that recomputes a three-way revision diff from data given through setData. setData
 * stores the lists and maps and the modification counts of the three models at that moment. It
 * then restarts the task, or cancels it when fileStates is null. When the task runs, it compares
 * each model's current count with its stamp. It skips the diff if any of the three models has
 * changed since; otherwise it computes the diff and then runs onDone.
 */
package calmelio;

import java.util.List;
import java.util.Map;

final class RefreshTask extends TimedTask {

  private final StatusPanelModel source;
  private final CompareOptions processor;
  private List files;
  private List directories;
  private List modules;
  private List tags;
  private Map fileStates;
  private Map tagStates;
  private final Runnable onDone;
  private long stampA;
  private long stampB;
  private long stampC;

  public RefreshTask(
      StatusPanelModel source, CompareOptions processor, Runnable onDone) {
    super(200, true);
    Preconditions.checkNotNull(source);
    Preconditions.checkNotNull(processor);
    Preconditions.checkNotNull(onDone);
    this.source = source;
    this.processor = processor;
    this.onDone = onDone;
  }

  @Override
  protected void run() {
    if (!isUpToDate()) {
      return;
    }
    final RevisionDiffer differ = new RevisionDiffer(
        source.getFirstModel(),
        source.getFirstPresenter(),
        source.getSecondModel(),
        source.getSecondPresenter(),
        source.getThirdModel(),
        source.getThirdPresenter(),
        processor);
    differ.computeDiff(files, directories, fileStates, tagStates, modules, tags);
    // onDone runs only after a diff was computed; a skipped run does not call it.
    onDone.run();
  }

  public void setData(List files, List directories, List modules,
      List tags, Map fileStates, Map tagStates, long stampA,
      long stampB, long stampC) {
    this.stampA = stampA;
    this.stampB = stampB;
    this.stampC = stampC;
    this.files = files;
    this.directories = directories;
    this.modules = modules;
    this.tags = tags;
    this.fileStates = fileStates;
    this.tagStates = tagStates;
    // A null fileStates stops any pending run, but every field is still overwritten first.
    if (fileStates == null) {
      cancel();
    } else {
      restart();
    }
  }

  private boolean isUpToDate() {
    final boolean isUpToDateA = source.getFirstModel().getModificationCount() == stampA;
    final boolean isUpToDateB = source.getSecondModel().getModificationCount() == stampB;
    final boolean isUpToDateC = source.getThirdModel().getModificationCount() == stampC;
    return isUpToDateA && isUpToDateB && isUpToDateC;
  }
}
