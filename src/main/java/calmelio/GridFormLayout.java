/*
 * Lays out option panels on a GridPanelBuilder grid. The list layout gives each radio option's
 * button a settings line, with a large gap row before every option except the first. The split
 * layout puts the first component on the top line and the second on the line below the gap.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class GridFormLayout extends ComponentFactory {

    GridFormLayout(String name) {
         super(name);
    }

    @Override
    public JComponent createListComponent(List opts, ComponentList vs1) {
        GridPanelBuilder gpb = new GridPanelBuilder();
        gpb.addFixedLine();
        // Despite its name, first becomes true once the first option has been placed. So with
        // three options the loop adds two large gap rows, one before the second option and one
        // before the third.
        boolean first = false;
        for (Iterator i = opts.iterator(); i.hasNext();) {
            RadioOption2 cb = (RadioOption2) i.next();
            int gridx;
            if (first) {
                gpb.addLargeGapRow();
                gridx = gpb.addSettingsLine(0, vs1);
            } else {
                first = true;
                gridx = gpb.addSettingsLine(0, vs1);
            }
            // The button is added at the index that addSettingsLine returned for this option.
            gpb.add(cb.getButton(), gridx, 0, false, true, false, false);
        }
        return gpb.getContainer();
    }

    @Override
    public JComponent createSplitComponent(JComponent cb, JComponent vs1, ComponentList vs2) {
        GridPanelBuilder gpb = new GridPanelBuilder();
        gpb.addLine();
        gpb.addGap();
        gpb.addLine();
        // Uses vs2 to configure the settings line that follows the two component lines.
        gpb.addSettingsLine(0, vs2);
        gpb.addGrowLine();
        gpb.add(cb, 0, 0);
        gpb.add(vs1, 0, 2, 2, 1);
        return gpb.getContainer();
    }
}
