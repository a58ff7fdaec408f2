/*
 * A browser link whose run3 passes 1 to its ResultHandler when buildLogMessage returns true,
 * otherwise 4.
 */
package calmelio;

class SelectionAction3 extends BrowserLink {
  final ResultHandler owner;

  SelectionAction3(final ResultHandler r, final String url, final String label, final String description, final SelectionHandler5 source) {
    super(url, label, description, source);
    owner = r;
  }

  @Override
  public void run3() {
    owner.handleResult(buildLogMessage() ? 1 : 4);
  }
}
