/*
 * Read-only form describing a repository file: path, keyword substitution label, locks and a
 * multi-line description. The constructor fills every field once from the file, and createPanel
 * lays them out in a grid, one field per row.
 */
package calmelio;

import java.util.List;

import javax.swing.JComponent;

final class RcsInfoPanel {
    private final ReadOnlyTextField rcsFile = ReadOnlyTextField.createNarrow("RCS-File");
    private final ReadOnlyTextField keywordSubstitution;
    private final ReadOnlyTextField locks;
    private final MultiLineTextField description;

    public RcsInfoPanel(RepositoryFile file) {
        this.rcsFile.setText(file.getPath());
        this.keywordSubstitution = ReadOnlyTextField.createNarrow("Keyword Substitution");
        this.keywordSubstitution.setText(KeywordModeLabels.labelFor(file.getAttributes()));
        this.locks = ReadOnlyTextField.createNarrow("Locks");
        this.locks.setText(formatLocks(file));
        this.description = createTextArea("Description");
        this.description.setText(file.getMode());
    }

    public JComponent createPanel() {
        // Four field rows separated by gap rows give grid rows 0, 2, 4 and 6, with a final fill
        // row after the description.
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addLabelColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addFillRow();
        builder.addField(this.rcsFile, 0, 0);
        builder.addField(this.keywordSubstitution, 2, 0);
        builder.addField(this.locks, 4, 0);
        builder.addField(this.description, 6, 0, 2, 1);
        return builder.getContainer();
    }

    private static MultiLineTextField createTextArea(String label) {
        MultiLineTextField textArea = new MultiLineTextField(label);
        // Made non-editable and bordered before any text is set.
        textArea.setEditable2(false);
        textArea.applyBorder();
        return textArea;
    }

    private static String formatLocks(RepositoryFile file) {
        // Each pair is written as its second value, then its first in parentheses, separated by
        // commas: pairs (x, 1) and (y, 2) give "1 (x), 2 (y)". No branches give an empty string.
        StringBuilder buf = new StringBuilder(50);
        for (Pair branch : (List<Pair>) file.getBranches()) {
            if (buf.length() > 0) {
                buf.append(", ");
            }
            buf.append(branch.getSecond());
            buf.append(" (");
            buf.append(branch.getFirst());
            buf.append(')');
        }
        return buf.toString();
    }
}
