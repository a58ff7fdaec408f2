/*
 * Builds a two-way radio chooser in which the first option pairs with a TagBranchItem panel and
 * the second with a RevisionNode panel. Only the panel of the chosen option is enabled. Both radio
 * buttons report to visit(), which recomputes the enabled states and, while the chooser is
 * enabled, highlights the chosen panel's session. apply() commits only the active panel, and does
 * nothing while the whole chooser is disabled.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Two radio options, each of which enables only its own sub-panel while chosen.
 */
final class ChoicePanel2 implements Visitor
{
    private final RadioButton firstOption;
    private final TagBranchItem firstPanel;
    private final RadioButton secondOption;
    private final ValidatingOption secondPanel;
    /**
     * Master switch for the whole chooser. When false, both radios and both panels are disabled
     * and apply() returns without committing.
     */
    private boolean enabled = true;

    public ChoicePanel2( String firstLabel, SelectionHandler5 context )
    {
        ButtonGroup radioGroup = new ButtonGroup();
        firstOption = new RadioButton(
                Localizer.translate( firstLabel ), radioGroup );
        secondOption = new RadioButton(
                Localizer.translate( MergeLabels.getRevisionLabel() ),
                radioGroup );
        firstPanel = new TagBranchItem( "", context );
        secondPanel = RevisionNode.create( "" );
        // The first option is chosen before the listeners are attached, so the initial state comes
        // from this direct updateState() call rather than from visit().
        firstOption.choose();
        updateState();
        firstOption.addListener( this );
        secondOption.addListener( this );
    }

    @Override
    public void visit( ViewPanel2 event )
    {
        // States are recomputed first, so the panel that gets highlighted is already enabled for
        // the new choice.
        updateState();
        if( !enabled )
        {
            return;
        }
        if( firstOption.isChosen() )
        {
            firstPanel.getSession().setHighlighted( true );
        }
        else
        {
            secondPanel.getSession().setHighlighted( true );
        }
    }

    public void setEnabled( boolean newState )
    {
        if( enabled == newState )
        {
            return;
        }
        enabled = newState;
        updateState();
    }

    public ProcessingTarget getActivePanel()
    {
        // Both panel types are cast to ProcessingTarget, so callers can commit whichever one is
        // chosen without knowing its type.
        return firstOption.isChosen() ? ( ProcessingTarget ) firstPanel
            : ( ProcessingTarget ) secondPanel;
    }

    public void applyFileOptions( FileEntry revisionSlot,
                                  Controller context )
    {
        // Uses the first panel's tag-branch regardless of which option is currently chosen.
        firstPanel.getTagBranch().scheduleFor( revisionSlot, context );
    }

    public JComponent buildPanel( ComponentList options, ComponentList padding )
    {
        // Builds three columns: a fixed column 0 sized from padding, a gap column 1, and a fill
        // column 2. The rows are row 0 from options, a gap row 1, and row 2. Each radio goes in
        // column 0 and its own panel's toolbar in column 2, with the first pair in row 0 and the
        // second pair in row 2.
        FormBuilder builder = new FormBuilder();
        builder.fixedColumnAt( 0, padding );
        builder.addGapColumn();
        builder.addFillColumn();
        builder.indexAt( 0, options );
        builder.addGapRow();
        builder.addRow();
        builder.addField( firstPanel.getSession().getToolbar(), 0, 2 );
        builder.addField( firstOption.getToolbar(), 0, 0 );
        builder.addField( secondOption.getToolbar(), 2, 0 );
        builder.addField( secondPanel.getSession().getToolbar(), 2, 2 );
        return builder.build();
    }

    public void registerComponents( Binding container )
    {
        firstOption.addTo( container );
        secondOption.addTo( container );
    }

    public void apply() throws ValidationException
    {
        if( !enabled )
        {
            return;
        }
        // Any ValidationException comes from the chosen panel alone; the other panel is never
        // committed.
        getActivePanel().commit();
    }

    private void updateState()
    {
        // Example: when the chooser is enabled and the second option is chosen, both radios are
        // on, the first panel is off and the second panel is on. When the chooser is disabled, all
        // four are off.
        boolean firstEnabled = firstOption.isChosen();
        firstOption.setEnabled( enabled );
        firstPanel.getSession().setEnabled( enabled && firstEnabled );
        secondOption.setEnabled( enabled );
        secondPanel.getSession().setEnabled( enabled && !firstEnabled );
    }
}
