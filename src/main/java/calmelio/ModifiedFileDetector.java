/*
 * Scans tab-separated lines and sets a sticky changed flag when a non-tag line has a fifth field
 * and its second field differs from the expected name; execute does nothing.
 */
package calmelio;

final class ModifiedFileDetector
  extends HistoryTrackingItem
{
  private final String expectedName;
  private boolean changed;
  
  public ModifiedFileDetector(String expectedName)
  {
    this.expectedName = expectedName;
  }
  
  @Override
  public void selectItem(String line, boolean isTag)
  {
    if (isTag) {
      return;
    }
    // Fields one, three and four are skipped; field two is the compared path and field five only
    // has to be present.
    TabTokenizer tokenizer = new TabTokenizer(line);
    tokenizer.next();
    String path = tokenizer.next();
    tokenizer.next();
    tokenizer.next();
    String file = tokenizer.next();
    // A line whose fifth token is null is ignored rather than counted as a change.
    if (file == null) {
      return;
    }
    if (path.equals(expectedName)) {
      return;
    }
    changed = true;
  }
  
  @Override
  public void execute() {}
  
  public boolean isChanged()
  {
    return changed;
  }
}
