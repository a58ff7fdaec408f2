package calmelio;

class NotifyTask implements Runnable {

    final FileOperation task;

    final FileSystemProcessor owner;

    NotifyTask(FileSystemProcessor owner, FileOperation task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * Passes the task's file and result to the owner's listener.
     */
    @Override
    public void run() {
        owner.listener.onProcessed(owner.context, task.getFile(), task.getResult());
    }
}
