/*
 * Preferences page with two checkboxes: refresh after a project is loaded, and refresh after a tag
 * change or branch creation. loadFrom and saveTo copy the two flags between the checkboxes and a
 * RefreshSettings object. getComponent lays them out one above the other.
 */
package calmelio;

import javax.swing.JComponent;

final class RefreshOptionsPanel2 implements NamedComponent {

	private final CheckBoxField refreshAfterLoad = new CheckBoxField("Refresh after loading project");
	
	private final CheckBoxField refreshAfterTagChange = new CheckBoxField(
			"Refresh after adding or removing a tag or creating a branch");

	public RefreshOptionsPanel2() {
	}

	@Override
	public JComponent getComponent() {
		// A new binding and form are built on every call. The same checkbox fields are reused, so
		// their checked state is kept between calls.
		final Binding binding = Binding.create();
		
		refreshAfterLoad.addTo(binding);
		refreshAfterTagChange.addTo(binding);
		binding.apply();

		final FormBuilder form = new FormBuilder();
		form.addFillColumn();
		form.addRow();
		form.addRowGap();
		form.addRow();
		// Row 0 and row 2 are used because the row gap added between them takes row 1.
		form.addField(refreshAfterLoad.getCheckBox(), 0, 0, 1, 1, true, true, true, false);
		form.addField(refreshAfterTagChange.getCheckBox(), 2, 0, 1, 1, true, true, true, false);
		return form.build();
	}

	@Override
	public String getName() {
		// The page title comes from PreferencesStrings and not from the checkbox labels.
		return PreferencesStrings.getRemoteStateLabel();
	}

	/**
	 * Copies each settings flag into the checkbox that shows it. saveTo must write to the same
	 * pairs in reverse.
	 */
	public void loadFrom(final RefreshSettings settings) {
		refreshAfterLoad.setChecked(settings.isRefreshAtProjectOpening());
		refreshAfterTagChange.setChecked(settings.isRefreshAfterTag());
	}

	/**
	 * Writes the current checkbox states back, so the settings match the panel after the call.
	 */
	public void saveTo(final RefreshSettings settings) {
		settings.setRefreshAtProjectOpening(refreshAfterLoad.isChecked());
		settings.setRefreshAfterTag(refreshAfterTagChange.isChecked());
	}

}
