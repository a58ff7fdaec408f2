package calmelio;

class NotifyTask implements Runnable {

    final OutputSets task;

    final FileSystemProcessor owner;

    NotifyTask(FileSystemProcessor owner, OutputSets task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * Fills the owner's node with the listed files and directories.
     */
    @Override
    public void run() {
        owner.selectionPanel.update(owner.node, task.getMatches(), task.getVisited());
    }
}
