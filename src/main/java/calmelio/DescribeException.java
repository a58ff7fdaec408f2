package calmelio;

/**
 * Raised when an object id or type in a settings document is invalid.
 */
public class DescribeException extends PreferenceException {

	public DescribeException(String message) {
		// A PreferenceException, so callers that catch that type also catch this one.
		super(message);
	}
}
