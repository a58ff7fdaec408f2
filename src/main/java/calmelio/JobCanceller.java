package calmelio;

/**
 * The cancel token of a command run: it holds once the job is cancelled.
 */
final class JobCanceller implements Condition2 {
    private final Job job;

    JobCanceller(Job job) {
        Checks.notNull(job);
        this.job = job;
    }

    @Override
    public boolean matches() {
        return job.isCancelled();
    }
}
