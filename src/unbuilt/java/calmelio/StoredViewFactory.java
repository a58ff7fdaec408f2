/*
 * Factory whose create returns a new StoredView on each call.
 */
package calmelio;

final class StoredViewFactory implements CreatorFactory {
	@Override
	public Persistable create() {
		return new StoredView();
	}
}
