/*
 * Holds a non-null root path and describes it as one line that starts with "Root".
 */
package calmelio;

public final class RootNode extends NullProvider {

	private final String rootPath;

	public RootNode(String rootPath) {
		Checks.notNull(rootPath);
		this.rootPath = rootPath;
	}

	@Override
	public String describe() {
		return "Root " + this.rootPath + "\n";
	}
}
