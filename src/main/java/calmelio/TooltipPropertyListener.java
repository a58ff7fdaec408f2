package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;

final class TooltipPropertyListener implements PropertyChangeListener {
  @Override
  public void propertyChange(PropertyChangeEvent e) {
    String prop = e.getPropertyName();
    // These properties change how the tip text renders, so the HTML renderer is rebuilt.
    if ("tiptext".equals(prop) || "font".equals(prop) ||
          "foreground".equals(prop)) {
      // remove the old html view client property if one
      // existed, and install a new one if the text installed
      // into the tooltip is html source.
      JToolTip tip = (JToolTip)e.getSource();
      BasicHTML.updateRenderer(tip, tip.getTipText());
    } else if ("component".equals(prop)) {
      JToolTip tip = (JToolTip)e.getSource();
      ComponentUI ui = tip.getUI();
      // Only the custom UI is told about a new component. Other UIs ignore it.
      if (ui instanceof AcceleratorToolTipUI) {
        ((AcceleratorToolTipUI)ui)
            .updateComponent(tip);
      }
    }
  }
}
