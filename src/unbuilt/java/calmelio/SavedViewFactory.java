/*
 * Factory whose create returns a new SavedView on each call.
 */
package calmelio;

final class SavedViewFactory implements CreatorFactory {
	@Override
	public Persistable create() {
		return new SavedView();
	}
}
