package calmelio;

/**
 * Texts of the warning shown when a file operation fails (the same texts as Errors.reportIoError).
 */
final class ErrorMessages {

    private ErrorMessages() {
    }

    static String getFileErrorTitle() {
        // Change together with Errors.reportIoError so both warnings read the same.
        return "An I/O-error occured.";
    }

    static String formatFileError(String message) {
        return "Details:\n" + message;
    }
}
