/*
 * Offers six radio options for keyword modes in one button group, so at most one is chosen at a
 * time. The second option starts chosen. getSelected maps the chosen option to a KeywordMode2,
 * createPanel stacks the options one per row, and setListener attaches all six to a binding.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class OptionPanel {
    private final RadioOption firstOption;
    private final RadioOption secondOption;
    private final RadioOption thirdOption;
    private final RadioOption fourthOption;
    private final RadioOption fifthOption;
    private final RadioOption sixthOption;

    public OptionPanel() {
        ButtonGroup group = new ButtonGroup();
        firstOption = new RadioOption(KeywordModeLabels.binaryMode(), group);
        secondOption = new RadioOption(KeywordModeLabels
                .noSubstitutionMode(), group);
        thirdOption = new RadioOption(KeywordModeLabels.compressionMode(),
                group);
        fourthOption = new RadioOption(KeywordModeLabels.expansionMode(),
                group);
        fifthOption = new RadioOption(KeywordModeLabels
                .expansionWithLockerMode(), group);
        sixthOption = new RadioOption(KeywordModeLabels
                .replacementMode(), group);
        // Starting with one option chosen gives getSelected a definite answer before any user
        // input.
        secondOption.choose();
    }

    /**
     * The second option has no branch of its own: it, and the case where none is chosen, both fall
     * through to OLD.
     */
    public KeywordMode2 getSelected() {
        if (firstOption.isChosen()) {
            return KeywordMode2.BINARY;
        } else if (thirdOption.isChosen()) {
            return KeywordMode2.KEYWORD;
        } else if (fourthOption.isChosen()) {
            return KeywordMode2.KEYWORD_VALUE;
        } else if (fifthOption.isChosen()) {
            return KeywordMode2.KEYWORD_VALUE_LOCKER;
        } else if (sixthOption.isChosen()) {
            return KeywordMode2.VALUE;
        } else {
            return KeywordMode2.OLD;
        }
    }

    public JComponent createPanel() {
        FormBuilder builder = new FormBuilder();
        builder.begin();
        // Each option goes in column 0 of the current row and endLine moves to the next; the sixth
        // row needs no endLine before build.
        builder.addField(firstOption.getToolbar(), builder.currentRow(), 0);
        builder.endLine();
        builder.addField(secondOption.getToolbar(), builder.currentRow(), 0);
        builder.endLine();
        builder.addField(thirdOption.getToolbar(), builder.currentRow(), 0);
        builder.endLine();
        builder.addField(fourthOption.getToolbar(), builder.currentRow(), 0);
        builder.endLine();
        builder.addField(fifthOption.getToolbar(), builder.currentRow(), 0);
        builder.endLine();
        builder.addField(sixthOption.getToolbar(), builder.currentRow(), 0);
        return builder.build();
    }

    public void setListener(final Binding binding) {
        // Every option is attached, so the binding sees a change whichever option is chosen.
        firstOption.addTo(binding);
        secondOption.addTo(binding);
        thirdOption.addTo(binding);
        fourthOption.addTo(binding);
        fifthOption.addTo(binding);
        sixthOption.addTo(binding);
    }
}
