/*
 * Factory whose create call returns a new FileAssociation each time.
 */
package calmelio;

final class FileTypeFactory implements CreatorFactory {

  @Override
  public Persistable create() {
    return new FileAssociation();
  }

}
