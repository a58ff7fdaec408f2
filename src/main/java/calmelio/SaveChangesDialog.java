package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Dialog asking which of the left and right files to save, with a check box for each; setChecked
 * sets which boxes are available and ticked, and isLeftChecked and isRightChecked read the result.
 */
public class SaveChangesDialog extends ToolbarButtonBase {

    private final CheckBoxField leftFile = new CheckBoxField("Left file");
    private final CheckBoxField rightFile = new CheckBoxField("Right file");

    public SaveChangesDialog() {
        setTitle("Save Changes");
    }

    @Override
    protected JComponent createPanel() {
        Binding binding = Binding.getInstance();
        leftFile.addTo(binding);
        rightFile.addTo(binding);
        // Both check boxes join the shared binding before apply runs on it.
        binding.apply();

        GridPanelBuilder layout = new GridPanelBuilder();
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.leadingIndex();
        layout.endRow();
        layout.leadingIndex();
        layout.endRow();
        layout.leadingIndex();

        // The prompt spans three columns across the first row; the check boxes sit in column 2
        // of rows 2 and 4, after the Save label.
        layout.add(new JLabel("Select which files do you want to save."), 0, 0, 1, 3);
        layout.add(new JLabel("Save"), 2, 0);
        layout.add(leftFile.getCheckBox(), 2, 2);
        layout.add(rightFile.getCheckBox(), 4, 2);

        return layout.getContainer();
    }

    public boolean isLeftChecked() {
        return leftFile.isChecked();
    }

    public boolean isRightChecked() {
        return rightFile.isChecked();
    }

    public void setChecked(boolean left, boolean right) {
        // Each side is both enabled and ticked by its flag, so a side passed false is disabled and
        // unticked and the user cannot select it.
        leftFile.setEnabled(left);
        leftFile.setChecked(left);
        rightFile.setEnabled(right);
        rightFile.setChecked(right);
    }
}
