/*
 * Checked exception that carries either no detail or a wrapped cause.
 */
package calmelio;

public class ProcessingException extends Exception
{
  public ProcessingException()
  {
    super();
  }

  public ProcessingException(Throwable cause)
  {
    super(cause);
  }
}
