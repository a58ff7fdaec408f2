/*
 * Timed action whose run3 just advances the owner by calling step.
 */
package calmelio;

class StepTask extends TimedAction2 {
  final ProgressTarget owner;

  StepTask(ProgressTarget pW) {
    this.owner = pW;
  }

  @Override
  public void run3() {
    owner.step();
  }
}
