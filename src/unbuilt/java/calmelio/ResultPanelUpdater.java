package calmelio;

/**
 * Copies three names into the panel's text models, updates the panel model, then applies the menu
 * to the updated current editor; this order matters because the menu uses the editor just set.
 */
class ResultPanelUpdater implements Runnable {
    final ConfigPaths summary;
    final StatusPanelModel item;
    final ResultWriter entry;
    final LineListReader details;
    final DiffWindow panel;

    ResultPanelUpdater(DiffWindow panel, ConfigPaths summary, StatusPanelModel item, ResultWriter entry, LineListReader details) {
        this.panel = panel;
        this.summary = summary;
        this.item = item;
        this.entry = entry;
        this.details = details;
    }

    @Override
    public void run() {
        this.panel.ancestorModel.setText(this.summary.getRootName());
        this.panel.localModel.setText(this.summary.getOutputName());
        this.panel.remoteModel.setText(this.summary.getLogName());
        this.panel.model.update(this.item, new ModelContext(this.panel.listener, this.panel.options), null);
        this.panel.menuProvider.getMenu().apply(this.panel.model.getCurrent().getEditor(), this.entry, this.details);
    }
}
