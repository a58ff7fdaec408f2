/*
 * Offers two mutually exclusive radio buttons, labelled by UiTexts.getAsciiLabel() and
 * getUtf8Label(), under a repository-encoding label, with the first button selected to begin with.
 * Callers read or set the choice as one boolean that is true when the second button is selected.
 * They register both buttons with a Binding and lay them out with buildPanel().
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * A pair of radio buttons below a header label.
 */
final class RadioChoicePanel2
{
    private final JRadioButton firstRadio = new JRadioButton(
            UiTexts.getAsciiLabel() );
    private final JRadioButton secondRadio = new JRadioButton(
            UiTexts.getUtf8Label() );

    public RadioChoicePanel2()
    {
        // The ButtonGroup makes selecting either button deselect the other.
        ButtonGroup radioGroup = new ButtonGroup();
        radioGroup.add( firstRadio );
        radioGroup.add( secondRadio );
        firstRadio.setSelected( true );
    }

    /**
     * true selects the second button and false the first; the group clears the other one.
     */
    public void setSecondSelected( boolean orig )
    {
        if( orig )
        {
            secondRadio.setSelected( true );
        }
        else
        {
            firstRadio.setSelected( true );
        }
    }

    public boolean isSecondSelected()
    {
        return secondRadio.isSelected();
    }

    public void registerRadios( Binding container )
    {
        container.add( firstRadio );
        container.add( secondRadio );
    }

    public JComponent buildPanel( ComponentList scopes )
    {
        FormBuilder builder = new FormBuilder();
        builder.addHeading( 0, scopes );
        builder.startSection();
        builder.addGap();
        builder.addRow();
        builder.addSpacer();
        builder.addRow();
        // The label sits at (0,0) and the radios at (0,2) and (2,2), so the two buttons stack
        // beside the label.
        builder.addField( FormLabel.create( Localizer.translateLabel( UiTexts.getRepositoryEncodingLabel() ) ), 0, 0 );
        builder.addFieldSpanning(
                firstRadio, 0,
                2, 1, 1, false, true, false, false );
        builder.addFieldSpanning(
                secondRadio, 2,
                2, 1, 1, false, true, false, false );
        return builder.build();
    }
}
