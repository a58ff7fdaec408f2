package calmelio;

import java.io.PrintStream;

/**
 * Simple logger writes the stack-trace of exceptions as well as fatal errors to System.err.
 */
public class StackTraceLogger implements ErrorLogger
{

  /**
   * @see ErrorLogger#logException(String, Throwable)
   */
  @Override
  public void logException(String message, Throwable ex)
  {
    // The message is ignored; only the thread and the stack trace are written.
    printTo(ex, System.err);
  }

  /**
   * @see ErrorLogger#logFatal(String, Throwable)
   */
  @Override
  public void logFatal(String message, Throwable ex)
  {
    printTo(ex, System.err);
  }

  /** Prints the current thread followed by the stack-trace to the given print-stream. */
  private void printTo(Throwable ex, PrintStream writer)
  {
    // The thread name is printed first so that traces from different threads can be told apart.
    writer.println(Thread.currentThread());
    ex.printStackTrace(writer);
  }
}
