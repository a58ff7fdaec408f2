/*
 * Builds the ordered list of column handlers for a file table and wraps it in a
 * SelectableItemList. The extended flag adds four handlers: remote state, change set, editors and
 * a NameRenderer3. Several getters return the same list, pipeline or registry. The date handler is
 * kept in a field so that table listeners can be attached to it later.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class CvsPipelineFactory implements TreeModelSource {
	private final RelativeDirectoryModel registry = new RelativeDirectoryModel();
	private final SelectableItemList pipeline;
	private final List handlers;
	private final DateFormatAdapter cvsHandler;
	private ColumnSelectTable selection;

	public CvsPipelineFactory(HandlerSource settings, DateFormats formats, boolean extended) {
		// Handlers are added in a fixed order, with the extended ones inserted at set points,
		// giving ten entries, or fourteen when extended.
		List list = new ArrayList();
		list.add(new NodeConverter());
		list.add(new RevisionComparator3());
		if (extended) {
			list.add(new NodeIdComparator(ColumnNames.remoteStateColumn()));
			list.add(new StatusTextRenderer(ColumnNames.changeSetColumn(), settings));
		}

		list.add(new EntryCellRenderer());
		list.add(new TooltipComparator());
		list.add(new NodeLabelRenderer());
		if (extended) {
			list.add(new NodeLabelFormat(ColumnNames.editorsColumn()));
		}

		// The date handler receives both the date-time and the time format from the given formats.
		this.cvsHandler = new DateFormatAdapter(formats.getDateTimeFormat(), formats.getTimeFormat());
		list.add(this.cvsHandler);
		list.add(new SizeColumn());
		list.add(this.registry.getModel());
		list.add(new ProfileNameConverter());
		list.add(new YesNoComparator());
		if (extended) {
			list.add(new NameRenderer3());
		}

		this.handlers = list;
		this.pipeline = SelectableItemList.create(this.handlers, false);
	}

	public SelectableItemList getPipeline() {
		return this.pipeline;
	}

	/**
	 * getHandlers and getEntries return the same list object, not a copy.
	 */
	public List getHandlers() {
		return this.handlers;
	}

	public void configure(ColumnSelectTable table) {
		// Hides the column at index 1 of the given table.
		table.setColumnSelected(1, false);
	}

	public List getPipelineList() {
		return this.pipeline.getItems();
	}

	public RelativeDirectoryModel getRegistry() {
		return this.registry;
	}

	public RelativeDirectoryModel getSettings() {
		return this.registry;
	}

	public List getEntries() {
		return this.handlers;
	}

	public SelectableItemList getItems() {
		return this.pipeline;
	}

	public void setSelection(ColumnSelectTable selection) {
		this.selection = selection;
	}

	public void addListener(AutoScrollTable table) {
		// Forwards to the date handler, the only handler this class keeps a separate reference to.
		this.cvsHandler.addListener(table);
	}

	public boolean hasEditorsColumn(ColumnSelectionModel model) {
		return model.hasColumn(ColumnNames.editorsColumn());
	}

	public boolean hasRemoteStateColumn(ColumnSelectionModel model) {
		return model.hasColumn(ColumnNames.remoteStateColumn());
	}
}
