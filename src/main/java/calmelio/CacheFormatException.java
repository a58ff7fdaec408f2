package calmelio;

/**
 * A licence file that cannot be read: a missing or malformed field, or a signature that does not
 * verify.
 */
public final class CacheFormatException extends Exception
{
  public CacheFormatException()
  {
  }

  /**
   * Keeps the failure that made the file unreadable as the cause.
   */
  public CacheFormatException(Throwable cause)
  {
    super(cause);
  }
}
