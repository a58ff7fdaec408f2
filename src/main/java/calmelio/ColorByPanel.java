/*
 * Builds a "Color By" chooser whose combo box lists the given colored views and whose card panel
 * shows the options component each view creates. Selecting an entry reaches visit, which switches
 * the card and passes the view to the color style listener; applyAll refreshes every view, and
 * buildPanel lays out the combo box and card panel in a form.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

final class ColorByPanel implements Visitor {

    /**
     * Maps each view to its options component, storing null for views that create none.
     */
    private final Map componentsByChoice = new HashMap();
    private final CardPanel cardPanel = new CardPanel();
    /**
     * Shown for views whose map entry is null; it is the first card added.
     */
    private final JComponent emptyPanel = new JPanel();

    private final ComboField chooser;
    private final List choices;
    private final ColorStyleProvider2 listener;

    // ---------------------------------------------------------------

    public ColorByPanel(List choices,
                     ColorStyleProvider2 listener) {
        // check argument
        this.choices = Checks.checkNotNull(choices);
        this.listener = Checks.checkNotNull(listener);

        // create combo box
        this.chooser = new ComboField("Color By");

        // initialize components
        this.cardPanel.add(this.emptyPanel);
        for (Iterator it = this.choices.iterator(); it.hasNext();) {
            ColoredView item = (ColoredView)it.next();

            this.chooser.addItem(item);
            JComponent options = item.createView();
            this.componentsByChoice.put(item, options);
            if (options != null) {
                this.cardPanel.add(options);
            }
        }

        // configure
        this.chooser.addListener(this);
        // Called after the listener is registered, so a change event raised by selecting the first
        // entry is handled by visit.
        this.chooser.setSelectedIndex(0);
    }

    // ---------------------------------------------------------------

    @Override
    public void visit(ViewPanel2 e) {
        // check source
        if (e == this.chooser)  {
            ColoredView changed = (ColoredView)this.chooser.getSelectedItem();

            // change panel card
            JComponent active = (JComponent)this.componentsByChoice.get(changed);
            // A view without an options component falls back to the empty card rather than leaving
            // the previous card showing.
            if (active != null) {
                this.cardPanel.showComponent(active);
            }
            else {
                this.cardPanel.showComponent(this.emptyPanel);
            }

            // inform listener
            this.listener.setColorSource(changed);
        }
    }

    // ---------------------------------------------------------------

    public void applyAll() {
        for (Iterator it = this.choices.iterator(); it.hasNext();) {
            ((ColoredView)it.next()).refresh();
        }
    }

    // ----------------------------------------------------------

    public JComponent buildPanel(ComponentList conn) {
        FormBuilder builder = new FormBuilder();

        // Columns are label, gap and fill; rows are a plain row, a gap row and a fill row, so row
        // index 2 is the fill row.
        builder.initColumns(0, conn);
        builder.addLabelColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addFillRow();

        // add combo box
        builder.add(this.chooser, 0, 0);

        // Card panel spans two cells starting at row 2.
        builder.add(this.cardPanel, 0, 2, 2, 1);

        // create component
        return builder.build();
    }
}
