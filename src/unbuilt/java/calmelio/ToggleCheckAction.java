/*
 * Selection action that is enabled only for enabled node states and sets both the node's checked
 * flag and the panel's checked state.
 */
package calmelio;

public final class ToggleCheckAction extends AbstractSelectionAction
{
	public ToggleCheckAction(FileTreePanel context)
	{
		super(context);
	}

	@Override
	protected void applyTo(NodeState state, FileTreePanel panel, boolean state1)
	{
		state.setChecked(state1);
		panel.setCheckedState(state1);
	}

	@Override
	protected boolean isEnabledFor(NodeState state)
	{
		return state.isEnabled();
	}
}
