/*
 * Factory whose create call returns a new ExternalTool each time.
 */
package calmelio;

final class ExternalToolFactory implements CreatorFactory {

  @Override
  public Persistable create() {
    return new ExternalTool();
  }

}
