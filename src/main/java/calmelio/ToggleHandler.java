/*
 * Selection stub in which only row 0 counts as selected, and only when enabled. select does
 * nothing and contains always returns false.
 */
package calmelio;

public class ToggleHandler implements Selectable {

	private final boolean enabled;

	public ToggleHandler(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void select(int row) {
	}

	@Override
	public boolean isSelected(int row) {
		return enabled && row == 0;
	}

	@Override
	public boolean contains(int row) {
		return false;
	}

}
