/*
 * Both checks return false, so no file entry and no directory change is ever rejected.
 */
package calmelio;

final class AcceptNoneFilter implements IgnoreFilter {
  @Override
  public boolean rejectFile(Entry entry) {
    return false;
  }

  @Override
  public boolean rejectChange(CvsDirectory directory) {
    return false;
  }
}
