/*
 * Labeled target that exposes its session, commits with validation, and takes an expansion state.
 */
package calmelio;

public interface ProcessingTarget extends Labeled {
	Editor3 getSession();

	void commit() throws ValidationException;
	void setState(SettingsListener listener, boolean expanded);
}
