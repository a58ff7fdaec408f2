/*
 * Interface that bundles settings accessors, a validator, a status source and an active flag that
 * can be read and set.
 */
package calmelio;

public interface ContextProvider2 {

    EditorSettings getModel();

    CompareEditorSettings getRenderer();

	boolean isActive();
	void setActive(boolean enabled);

	LineColorSettings getCommandSet();

	FontSettings getState();

	Validatable getController();

	StatusSource getStatusSource();

}
