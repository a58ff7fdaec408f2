/*
 * Base for actions tied to the focused CodeEditor of a view. The constructor registers the action
 * as a focus dependent, so updateState runs on each focus change and enables the action only when
 * an editor is focused and isApplicable accepts it.
 */
package calmelio;

import static calmelio.Checks.checkNotNull;

public abstract class AbstractFocusAwareAction extends TimedAction2 implements FocusDependent {
	private final ViewFactory source;

	protected AbstractFocusAwareAction(ViewFactory source) {
		checkNotNull(source);

		this.source = source;
		source.getView().addDependent(this);
	}

	@Override
	public final void run3() {
		final CodeEditor editor = source.getView().getFocusedWidget();
		// With no focused editor, running does nothing, even if the action is still enabled.
		if (editor == null) return;

		perform(editor);
	}

	@Override
	public final void updateState() {
		updateEnabled();
	}

	protected void updateEnabled() {
		final CodeEditor editor = source.getView().getFocusedWidget();
		setEnabled(editor != null && isApplicable(editor));
	}

	protected abstract boolean isApplicable(CodeEditor editor);
	protected abstract void perform(CodeEditor editor);
}
