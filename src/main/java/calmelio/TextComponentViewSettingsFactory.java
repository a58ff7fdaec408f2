/*
 * Creates a new TextComponentViewSettings as a Persistable on each call.
 */
package calmelio;

final class TextComponentViewSettingsFactory implements CreatorFactory {
	@Override
	public Persistable create() {
		return new TextComponentViewSettings();
	}
}
