package calmelio;

import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;

/**
 * One-shot listener that loads the full font list the first time the combo gets focus.
 */
class ComboFocusHandler extends FocusAdapter
{
   final JComboBox combo;
   final FontSettingsPanel owner;

   ComboFocusHandler(FontSettingsPanel owner, JComboBox combo)
   {
      this.owner = owner;
      this.combo = combo;
   }

   @Override
   public void focusGained(FocusEvent e)
   {
      // Fill in the full font list on first focus, then remove self.
      Cursor oldCursor = combo.getCursor();
      combo.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Set while the items are replaced and cleared in finally, so a failure cannot leave it set.
      owner.updating = true;
      try
      {
         // Remember the current font, re-populate the combo box and
         // re-select the font.
         String font = (String)owner.fontCombo.getSelectedValue();

         owner.fontCombo.setItems(FixedFonts.getFixedFonts());
         owner.fontCombo.setSelectedItem(font);
         // Removing itself means the list is only loaded once.
         combo.removeFocusListener(this);

         combo.setMaximumRowCount(20);
      }
      finally
      {
         owner.updating = false;
         combo.setCursor(oldCursor);
      }
   }
}
