/*
 * Dialog that asks how to update files to a revision or branch string s, offering two radio
 * options in one ButtonGroup. open shows the dialog and returns null if it is not confirmed.
 * Otherwise it builds a named command runner for the state's entry: the first option adds a
 * FileExistenceListener, while the second makes the command tolerant and passes no listener. The
 * labels depend on whether s contains a dot.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ModeChoicePanel extends ToolbarButtonBase {
    private final RadioOption firstOption;
    private final RadioOption secondOption;

    public static Action3 open(ModeContext context, CvsCommand command, SelectionState state, String s,
                               FileCallback callback, MessageSink sink) {
        ModeChoicePanel panel = new ModeChoicePanel(s);
        if (!DialogHelper.isDialogConfirmed(panel, context.getParentContext())) {
            return null;
        }
        RepositoryPath entry = state.getCallback().getEntry();
        // With the first option chosen, the command is passed through unchanged, together with a
        // FileExistenceListener.
        if (panel.firstOption.isChosen()) {
            return CommandRunner3.createNamed(entry, s, command, new FileExistenceListener(context), callback, sink);
        }
        // enableTolerant changes the caller's command object itself before that object is handed
        // to the runner.
        command.enableTolerant();
        return CommandRunner3.createNamed(entry, s, command, null, callback, sink);
    }

    private ModeChoicePanel(String s) {
        setTitle(RevisionMenuText.updateName());
        // A dot in s selects the revision-style labels, and the second option is enabled only in
        // that case; without a dot, only the first option can be chosen.
        boolean containsDot = VersionStrings.containsDot(s);
        ButtonGroup group = new ButtonGroup();
        firstOption = new RadioOption(firstLabel(containsDot, s), group);
        secondOption = new RadioOption(secondLabel(containsDot, s), group);
        secondOption.setEnabled(containsDot);
        // The first option starts out chosen, so confirming without a change takes the first path
        // in open.
        firstOption.choose();
        build();
    }

    @Override
    protected JComponent createPanel() {
        Binding state = Binding.current();
        firstOption.addTo(state);
        secondOption.addTo(state);
        state.finish();
        FormBuilder builder = new FormBuilder();
        builder.useDefaults();
        builder.addField(firstOption.getToolbar(), builder.nextRow(), 0);
        builder.endRow();
        builder.addField(secondOption.getToolbar(), builder.nextRow(), 0);
        return builder.build();
    }

    private static String firstLabel(boolean z, String s) {
        if (z) {
            return RevisionMenuText.updateStickyRevisionLabel(s);
        }
        // A dotless empty string gets the main trunk label, and any other dotless string gets the
        // sticky branch label.
        if (s.length() == 0) {
            return RevisionMenuText.updateMainTrunkLabel();
        }
        return RevisionMenuText.updateStickyBranchLabel(s);
    }

    private static String secondLabel(boolean z, String s) {
        return z ? RevisionMenuText.revertToLabel(s) : RevisionMenuText.revertLabel();
    }
}
