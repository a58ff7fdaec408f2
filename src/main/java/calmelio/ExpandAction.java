/*
 * Action type that calls the listener's expand callback and orders itself by ordinal among
 * ChangeType4 values.
 */
package calmelio;

import javax.swing.Icon;

final class ExpandAction extends ChangeType4 {
	ExpandAction(String name, StatusLevel cond, Icon icon, boolean enabled) {
		super(name, cond, icon, enabled);
	}

	@Override
	public void accept(FlagListener v) {
		v.onExpand();
	}

	@Override
	public int compareTo(final Object anObject) {
		return super.compareOrdinal((ChangeType4) anObject);
	}

}
