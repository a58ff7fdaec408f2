/*
 * Action type that calls the listener's diff callback and orders itself by ordinal among
 * ChangeType4 values.
 */
package calmelio;

import javax.swing.Icon;

final class DiffAction2 extends ChangeType4 {
	DiffAction2(String name, StatusLevel cond, Icon icon, boolean enabled) {
		super(name, cond, icon, enabled);
	}

	@Override
	public void accept(FlagListener v) {
		v.onDiff();
	}

	@Override
	public int compareTo(final Object o) {
		return super.compareOrdinal((ChangeType4) o);
	}
}
