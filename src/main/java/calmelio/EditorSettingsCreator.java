/*
 * Supplies a new EditorSettings instance on each create call.
 */
package calmelio;

final class EditorSettingsCreator implements CreatorFactory {

  @Override
  public Persistable create() {
    return new EditorSettings();
  }

}
