/*
 * Mutable holder for one SettingsNode, null until set.
 */
package calmelio;

public final class ValueHolder3 {

	private SettingsNode value;

	public SettingsNode getValue() {
		return value;
	}

	public void setValue(SettingsNode value) {
		this.value = value;
	}

}
