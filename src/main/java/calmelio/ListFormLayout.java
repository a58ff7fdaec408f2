package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class ListFormLayout extends ComponentFactory {

    ListFormLayout(String name) {
        super(name);
    }

    @Override
    public JComponent createListComponent(List opts, ComponentList vs1) {
        GridPanelBuilder gpb = new GridPanelBuilder();
        gpb.addFillLine();
        // Despite its name, first becomes true after the first button, so a gap comes before every
        // button except the first.
        boolean first = false;
        for (Iterator i = opts.iterator(); i.hasNext();) {
            RadioOption2 cb = (RadioOption2) i.next();
            if (first) {
                gpb.addGap();
            } else {
                first = true;
            }
            // The argument gpb.addLine() is evaluated before add runs, so each button goes on the
            // line created for it just now.
            gpb.add(cb.getButton(), 0, gpb.addLine(), false, true, false, true);
        }
        return gpb.getContainer();
    }

    @Override
    public JComponent createSplitComponent(JComponent cb, JComponent vs1, ComponentList vs2) {
        GridPanelBuilder gpb = new GridPanelBuilder();
        gpb.addLine();
        gpb.addGap();
        gpb.addLine();
        gpb.addFillLine();
        gpb.add(cb, 0, 0);
        gpb.add(vs1, 0, 2);
        return gpb.getContainer();
    }
}
