/*
 * Preference page with three mutually exclusive radio options for when the CVSROOT is shown in the
 * repository browser. load selects the option matching the stored mode, getComponent binds the
 * options and lays them out under one label, and store writes the chosen option back as an
 * UpdateMode.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class CheckOutModePanel implements NamedComponent {

    private final RadioOption alwaysButton;

    private final RadioOption emptyButton;

    private final RadioOption neverButton;

    public CheckOutModePanel() {
        // One shared ButtonGroup keeps at most one of the three options chosen.
        ButtonGroup group = new ButtonGroup();
        this.alwaysButton = new RadioOption("Always", group);
        this.emptyButton = new RadioOption("When repository is empty",
                                               group);
        this.neverButton = new RadioOption("Never", group);
    }

    @Override
    public String getName() {
        return "Check Out";
    }

    @Override
    public JComponent getComponent() {
        Binding binding = Binding.defaultBinding();
        this.alwaysButton.addTo(binding);
        this.emptyButton.addTo(binding);
        this.neverButton.addTo(binding);

        FormBuilder f = new FormBuilder();

        f.addColumn();
        f.fixedColumnAtLabelGap();
        f.addFillColumn();
        f.newRow();
        f.smallGap();
        f.newRow();
        f.smallGap();
        f.newRow();

        // The label sits at row 0, with the options stacked in column 2 at rows 0, 2 and 4 and the
        // small gaps at rows 1 and 3.
        f.addLabelField(new JLabel(Localizer.translate("Show CVSROOT in Repository Browser")), 0, 0, false, true, false, true);
        f.addField(this.alwaysButton.getToolbar(), 0, 2);
        f.addField(this.emptyButton.getToolbar(), 2, 2);
        f.addField(this.neverButton.getToolbar(), 4, 2);

        return f.build();
    }

    public void load(CheckoutPreferences options) {
        if (options.getCvsRootDisplay() == UpdateMode.ALWAYS) {
            this.alwaysButton.choose();
        } else if (options.getCvsRootDisplay() == UpdateMode.WHEN_EMPTY) {
            this.emptyButton.choose();
        } else {
            this.neverButton.choose();
        }
    }

    public void store(CheckoutPreferences options) {
        if (this.alwaysButton.isChosen()) {
            options.setCvsRootDisplay(UpdateMode.ALWAYS);
        } else if (this.emptyButton.isChosen()) {
            options.setCvsRootDisplay(UpdateMode.WHEN_EMPTY);
        } else {
            options.setCvsRootDisplay(UpdateMode.NEVER);
        }
    }
}
