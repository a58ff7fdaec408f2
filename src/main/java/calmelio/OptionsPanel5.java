/*
 * Search panel with a text field above a result list. Keys typed in the field go to a
 * SearchKeyListener that holds this panel. updateFromInput passes the field text to the search
 * service and hands the returned results to the list view. All parts are built in the constructor,
 * and getPanel returns the laid-out component.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

public final class OptionsPanel5 {

	private final ConfigurableTextField table;
	private final SearchService model;
	private final SearchResultsView detailsModel;
	private final FormBuilder layout;


	public OptionsPanel5(SearchService model,
			HelpNavigator navigator,
			SelectionHandler5 context) {
		
		Preconditions.checkNotNull(model);
		Preconditions.checkNotNull(navigator);
		Preconditions.checkNotNull(context);
		
		this.model = model;
		this.detailsModel = new SearchResultsView(
				navigator, context);

		table = new ConfigurableTextField(
				MessageText.getHelpSearchFor());
		table.getTextField().addKeyListener(
				new SearchKeyListener(this));

		FocuslessScrollPane scrollPane =
				FocuslessScrollPane.create(
						detailsModel.getList(),
						new Dimension(
								150, 100)
								);

		// Defines a plain column, a gap column and a growing column, then rows in the same
		// pattern.
		layout = new FormBuilder();
		layout.addColumn();
		layout.addGapColumn();
		layout.addGrowColumn();
		layout.addRow();
		layout.addGapRow();
		layout.addGrowRow();

		layout.addField(table, 0, 0);
		layout.addField(scrollPane, 2, 0, 1, 3);

	}
	
	
	public JComponent getPanel() {
		return layout.getComponent();
	}
	

	/**
	 * Searches with the current text, including empty text, and sets the results on every call.
	 */
	final void updateFromInput() {
		String userInput = table.getText();
		detailsModel.setResults(model.search(userInput));
	}


}
