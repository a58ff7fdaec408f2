/*
 * Factory whose create returns a new PersistedView on each call.
 */
package calmelio;

final class PersistedViewFactory implements CreatorFactory {
	@Override
	public Persistable create() {
		return new PersistedView();
	}
}
