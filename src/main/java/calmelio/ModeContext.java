package calmelio;

/**
 * The window that a revision dialog is opened over.
 */
interface ModeContext {

    SelectionHandler5 getParentContext();
}
