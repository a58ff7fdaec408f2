/*
 * A CreatorFactory that returns a new AlternateFileEntry on every create call.
 */
package calmelio;

final class AlternateFileEntryFactory implements CreatorFactory {

	@Override
	public FileEntry create() {
		return new AlternateFileEntry();
	}

}
