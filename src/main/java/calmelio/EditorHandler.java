package calmelio;

/**
 * The editing options that the editor's key actions follow.
 */
public interface EditorHandler {
	boolean isSmartHome();

	boolean isCursorLeftRightLimitToLine();

	boolean isSmartEnterAutoIndent();

	boolean isSmartEnterDeleteWhitespace();

	boolean isSmartEnterIgnoreEmptyLinesForIndentation();
}
