package calmelio;

/**
 * An XML settings document; it holds the root element.
 */
public final class XmlDocument {

	/**
	 * Null until setRoot is called.
	 */
	private SettingsNode root;

	public SettingsNode getRoot() {
		return root;
	}

	public void setRoot(SettingsNode root) {
		this.root = root;
	}
}
