/*
 * Timed action whose run3 calls execute on whatever the given display holds in its state field at
 * that moment, so a replaced state takes effect on the next run.
 */
package calmelio;

class ActionDelegate2 extends TimedAction2
{

  final DeferredProgressDisplay display;

  @Override
  public void run3()
  {
    display.state.execute();
  }

  ActionDelegate2(DeferredProgressDisplay display)
  {
    super();
    this.display = display;
  }
}
