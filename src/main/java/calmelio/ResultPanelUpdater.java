package calmelio;

/**
 * Copies three names into the panel's text models, shows the models in the panel, then gives the
 * save action the merge editor; this order matters because the save action uses the editor just set.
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
        this.panel.model.show(this.item, new SelectionClearer(), new ConflictCollector(this.panel.controller, this.panel.model));
        this.panel.menuProvider.getConflictTable().setDocument(this.panel.model.getRightModel().getHelper(), this.entry, this.details);
    }
}
