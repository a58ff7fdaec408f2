/*
 * Checks profile names against the items of the owner's frame. process throws ValidationException
 * when another item already uses the new name, where another means neither the same object nor an
 * item with the same key according to ObjectEquality.sameKey. accepts tests membership by key, and
 * matches tests it by name.
 */
package calmelio;

import java.util.Iterator;

final class DuplicateNameChecker implements ResourceHandler
{
	final RevisionDialog owner;

	DuplicateNameChecker(RevisionDialog owner)
	{
		this.owner = owner;
	}

	public void process(TreeNode2 node, RadioChoicePanel state)
		throws ValidationException
	{
		// A null state means there is no name to check; the loop still runs but skips every item.
		String newName = state != null ? state.getText() : null;
		for(Iterator iter = owner.frame.getItems().iterator(); iter.hasNext();)
		{
			TreeNode2 item = (TreeNode2)iter.next();
			if(item == node)
				continue;
			if(ObjectEquality.sameKey(node, item))
				continue;
			if(newName == null)
				continue;
			String itemName = item.getName();
			if(itemName != null && Comparisons.equal(itemName, newName))
			{
				// The exception carries the state's component, so the error can be attached to the
				// field being edited.
				throw new ValidationException(
						state.getComponent(), Messages.profileNameInUseMessage());
			}
		}
	}

	public boolean accepts(TreeNode2 item)
	{
		for(Iterator iter = owner.frame.getItems().iterator(); iter.hasNext();)
		{
			TreeNode2 node = (TreeNode2)iter.next();
			if(ObjectEquality.sameKey(node, item))
				return true;
		}
		return false;
	}

	public boolean matches(String name)
	{
		for(Iterator iter = owner.frame.getItems().iterator(); iter.hasNext();)
		{
			TreeNode2 provider = (TreeNode2)iter.next();
			if(Comparisons.equal(name, provider.getName()))
				return true;
		}
		return false;
	}
}
