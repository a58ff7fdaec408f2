/*
 * Supplies a new FontSettings instance on each create call.
 */
package calmelio;

final class FontSettingsCreator implements CreatorFactory {

  @Override
  public Persistable create() {
    return new FontSettings();
  }

}
