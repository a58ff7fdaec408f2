/*
 * Message whose description is the directory line followed by the detail, each ending in a
 * newline; both values must be non-null.
 */
package calmelio;

public final class DirectoryMessage extends NullProvider
{
	
	private final String directory;

	private final String detail;
	

	public DirectoryMessage(
			String directory,
			String detail) {
	
		Checks.notNull((Object) directory);
		Checks.notNull((Object) detail);
		
		this.directory = directory;
		this.detail = detail;

	}
	
	
	@Override
	public String describe() {
		return "Directory " + directory + "\n" + detail + "\n";
	}


}
