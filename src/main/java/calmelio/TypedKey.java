/*
 * Holds a key and a type string for a settings node, reachable through the property paths "key"
 * and "type". Both setters intern their values. Other paths are ignored on set and give null on
 * get.
 */
package calmelio;

/**
 * An entry with a key and a type.
 */
public abstract class TypedKey extends SettingsNode {

	private String key;
	private String type;

	protected TypedKey(String path) {
		super(path);
	}

	public final String getKey() {
		return key;
	}

	public final void setKey(String branchName) {
		// Interning makes equal keys share one instance.
		this.key = StringUtil.intern(branchName);
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = StringUtil.intern(type);
	}

	@Override
	public String toString() {
		// For example, "main(branch)"; unset fields show as "null".
		return key + "(" + type + ")";
	}

	@Override
	public void setProperty(String path, String value) {
		// Unknown paths are ignored without error.
		if (path.equals("key")) {
			setKey(value);
		}
		else if (path.equals("type")) {
			setType(value);
		}
	}

	@Override
	public String getProperty(String path) {
		if (path.equals("key")) {
			return getKey();
		}
		if (path.equals("type")) {
			return getType();
		}
		return null;
	}
}
