/*
 * ViewHandler that also exposes an ItemProcessor through getEditor.
 */
package calmelio;

public interface EditorSource extends ViewHandler {
    ItemProcessor getEditor();
}
