package calmelio;

/**
 * Thrown when an object is used in a state that does not allow the call, such as reading the
 * licence header before it was loaded.
 */
public class MissingHeaderException extends IllegalStateException
{
  /**
   * Unchecked like its base class, so callers need not declare it.
   */
  public MissingHeaderException()
  {
  }

  public MissingHeaderException(String message)
  {
    super(message);
  }

  public MissingHeaderException(Throwable cause)
  {
    super(cause);
  }
}
