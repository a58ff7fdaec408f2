/*
 * A named action that, when run, sets its fixed index as the target page's result.
 */
package calmelio;

public class IndexedAction
  extends TimedAction2
{
  private final int index;
  final DialogPage target;
  
  public IndexedAction(DialogPage target, String name, int index)
  {
    this.target = target;
    setName(name);
    this.index = index;
  }
  
  @Override
  public void run3()
  {
    target.setResult(index);
  }
}
