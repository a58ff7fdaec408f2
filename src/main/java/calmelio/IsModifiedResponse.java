/*
 * File event whose description is one line: Is-modified, the source name, then a newline.
 */
package calmelio;

public final class IsModifiedResponse extends FileEvent {
  public IsModifiedResponse(RepositoryPath path) {
    super(path);
  }

  @Override
  public String describe() {
    return "Is-modified " + getSourceName() + "\n";
  }
}
