package calmelio;

/**
 * The cancel token of a command run: it holds once the job is cancelled. A run without a job (the
 * meta-cache refresh's rlog) is never cancelled, as CancelException treats a null job.
 */
final class JobCanceller implements Condition2 {
    private final Job job;

    JobCanceller(Job job) {
        this.job = job;
    }

    @Override
    public boolean matches() {
        // A null job never matches, so such a run cannot be cancelled.
        return job != null && job.isCancelled();
    }
}
