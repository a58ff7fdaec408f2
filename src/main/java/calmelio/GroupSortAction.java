/*
 * Action type that calls the listener's group-sort callback and orders itself by ordinal among
 * ChangeType4 values.
 */
package calmelio;

import javax.swing.Icon;

final class GroupSortAction extends ChangeType4 {
	GroupSortAction(String name, StatusLevel cond, Icon icon, boolean enabled) {
		super(name, cond, icon, enabled);
	}

	@Override
	public void accept(FlagListener v) {
		v.onGroupSort();
	}

	@Override
	public int compareTo(final Object anObject) {
		return super.compareOrdinal((ChangeType4) anObject);
	}
}
