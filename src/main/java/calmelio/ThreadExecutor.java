package calmelio;

/**
 * Thread executor. This executor is basically like {@link Thread#Thread(Runnable)}
 * and {@link Thread#start()}.
 */
public final class ThreadExecutor implements Executor {

   /**
    * Singleton instance.
    */
   public static final Executor INSTANCE = new ThreadExecutor();

   /**
    * Hidden constructor for singleton.
    */
   private ThreadExecutor() {}

   @Override
   public void execute(Runnable runnable) {
      // One new thread per task, with no pooling or queue.
      new Thread(runnable).start();
   }
}
