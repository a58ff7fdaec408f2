/*
 * Wraps a non-null name as a FileEntryInfo whose tag and revision are always null and whose text
 * form puts Module before the name.
 */
package calmelio;

final class ModuleReference implements FileEntryInfo {

	private final String name;
	
	public static FileEntryInfo of(String name) {
		Preconditions.checkNotNull((Object) name);
		return new ModuleReference(name);
	}
	
	private ModuleReference(String name) {
		this.name = name;
	}
		
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getTag() {
		return null;
	}

	@Override
	public RepoPath getRevision() {
		return null;
	}
	
	@Override
	public String toString() {
		return "Module " + name;
	}
	
}
