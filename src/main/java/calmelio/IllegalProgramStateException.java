package calmelio;

/**
 * This runtime exception is thrown when the program ends up in an
 * impossible state.
 */
final class IllegalProgramStateException extends RuntimeException
{
    /**
     * Only code in the same package can create this exception.
     */
    IllegalProgramStateException(String message)
    {
        super(message);
    }
}
