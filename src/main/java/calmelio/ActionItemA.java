/*
 * Variant of ChangeType4 whose accept calls onFlagA on the listener; its ordering comes from
 * compareOrdinal.
 */
package calmelio;

import javax.swing.Icon;

final class ActionItemA
	extends
		ChangeType4
{
	ActionItemA(
			String key, StatusLevel info, Icon value, boolean section)
	{
		super(key,info,value,section);
	}
	@Override
	public void accept(FlagListener premium)
	{
		premium.onFlagA();
	}
	@Override
	public int compareTo(Object obj)
	{
		// A non-ChangeType4 argument throws ClassCastException.
		return(super.compareOrdinal((ChangeType4)obj));
	}
}
