package calmelio;

class FlushAction extends TimedAction2 {
    final CommitPanel owner;

    FlushAction(CommitPanel cl) {
        this.owner = cl;
    }

    @Override
    public void run3() {
        // Running the action hands it to the commit panel's selected entry (the show-changes handler).
        this.owner.selectedEntry.onAction(this);
    }
}
