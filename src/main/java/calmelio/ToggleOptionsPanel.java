package calmelio;

import javax.swing.JComponent;

/**
 * Options panel for the toggle buttons.
 */
final class ToggleOptionsPanel implements Visitor {

   /**
    * The primary toggle gates the two others, and all start checked.
    */
   private final CheckBoxField primaryToggle = new CheckBoxField(UpdateStrings.getDefaultLabel());
   private final CheckBoxField secondaryToggle;
   private final CheckBoxField tertiaryToggle;
   private ToggleState settings;

   public ToggleOptionsPanel() {
      primaryToggle.setChecked(true);
      secondaryToggle = new CheckBoxField(UpdateStrings.getPruneEmptyDirsName());
      secondaryToggle.setChecked(true);
      tertiaryToggle = new CheckBoxField(UpdateStrings.getCreateDirsName());
      tertiaryToggle.setChecked(true);
      primaryToggle.addListener(this);
   }

   @Override
   public void visit(ViewPanel2 source) {
      if (source == primaryToggle) {
         syncSecondaryToggles();
      }
   }

   public JComponent buildComponent() {
      FormBuilder builder = new FormBuilder();
      
      builder.addIndentColumn();
      builder.addFillColumn();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();

      builder.addRow();
      // The primary spans two columns in row 0; the two others are indented in rows 2 and 4.
      builder.addCell(primaryToggle.getComponent(), 0, 0, 1, 2, true, true, true, false);
      builder.addCell(tertiaryToggle.getComponent(), 2, 1, 1, 1, true, true, true, false);
      builder.addCell(secondaryToggle.getComponent(), 4, 1, 1, 1, true, true, true, false);
      return  builder.build();
   }

   public void setModel(Binding bindingSet) {
      primaryToggle.addTo(bindingSet);
      tertiaryToggle.addTo(bindingSet);
      secondaryToggle.addTo(bindingSet);
   }

   /**
    * Update settings with the values of this panel.
    */
   public void updateSettings() {
      // When the primary toggle is disabled only the secondary's flag is written, and only while it
      // can be changed (consistent state); otherwise the settings are left unchanged.
      if (!primaryToggle.isEnabled() && secondaryToggle.isEnabled()) settings.setSelected(isPrimaryAndSecondaryChecked());
      if (!primaryToggle.isEnabled()) return;
      boolean enableToggles = isPrimaryChecked();
      // When the primary is unchecked only the lock flag is written, so expanded and selected keep
      // their old values.
      settings.setLocked(enableToggles);
      if (!enableToggles) return;
      settings.setExpanded(isPrimaryAndTertiaryChecked());
      settings.setSelected(isPrimaryAndSecondaryChecked());
   }

   public boolean isPrimaryAndSecondaryChecked() {
      return primaryToggle.isChecked() && secondaryToggle.isChecked();
   }

   public boolean isPrimaryAndTertiaryChecked() {
      return primaryToggle.isChecked() && tertiaryToggle.isChecked();
   }

   public boolean isPrimaryChecked() {
      return primaryToggle.isChecked();
   }

   /**
    * Sets the configuration of the actions.
    *
    * @param enabled     if {@code true} then actions are enabled.
    * @param consistent  if {@code true} then the primary and tertiary toggles are disabled and checked.
    * @param toggleState the current actions settings.
    */
   public void configure(boolean enabled, boolean consistent, ToggleState toggleState) {
      // Must be called before updateSettings, or settings is null.
      Preconditions.checkNotNull(toggleState);
      this.settings = toggleState;
      // Consistent wins over enabled; both toggles are then forced on and only the secondary can
      // be changed.
      if (consistent) {
         primaryToggle.setEnabled(false);
         tertiaryToggle.setEnabled(false);
         secondaryToggle.setEnabled(true);
         primaryToggle.setChecked(true);
         tertiaryToggle.setChecked(true);
         secondaryToggle.setChecked(toggleState.isSelected());
      }
      else if (enabled) {
         primaryToggle.setEnabled(true);
         tertiaryToggle.setEnabled(true);
         secondaryToggle.setEnabled(true);
         primaryToggle.setChecked(toggleState.isLocked());
         tertiaryToggle.setChecked(toggleState.isExpanded());
         secondaryToggle.setChecked(toggleState.isSelected());
      }
      else {
         primaryToggle.setEnabled(false);
         tertiaryToggle.setEnabled(false);
         secondaryToggle.setEnabled(false);
         primaryToggle.setChecked(false);
         tertiaryToggle.setChecked(false);
         secondaryToggle.setChecked(false);
      }
   }

   /**
    * Enables the dependent toggles according to the state of the primary toggle.
    */
   private void syncSecondaryToggles() {
      // Skipped while the primary is disabled so configure's choices aren't undone.
      if (!primaryToggle.isEnabled()) return;
      boolean enable = primaryToggle.isChecked();
      tertiaryToggle.setEnabled(enable);
      secondaryToggle.setEnabled(enable);
   }

}
