package calmelio;

/**
 * Request "Case": the server is to compare file names without regard to case.
 */
final class CaseOption extends NullProvider {

    @Override
    public String describe() {
        // The trailing newline ends the request line.
        return "Case\n";
    }
}
