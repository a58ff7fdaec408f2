/*
 * A CreatorFactory that returns a new DefaultFileEntry on every create call.
 */
package calmelio;

final class DefaultFileEntryFactory implements CreatorFactory {

	@Override
	public FileEntry create() {
		return new DefaultFileEntry();
	}

}
