package calmelio;

/**
 * The label for the remove obsolete projects panel and button.
 */
public final class ObsoleteProjectsLabels {
	/**
	 * Returns the label.
	 * 
	 * @return the label.
	 */
	public static String getLabel() {
		// Fixed English text shared by the panel and its button.
		return "Remove obsolete projects";
	}

}
