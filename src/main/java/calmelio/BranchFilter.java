/*
 * A fixed set of three choices for showing branches, tags, or both, each with a display label and
 * a description.
 */
package calmelio;

public final class BranchFilter implements Labeled {

	public static final BranchFilter BRANCHES_ONLY = new BranchFilter("Branches only", "If selected, only branches are shown.");
	public static final BranchFilter TAGS_ONLY = new BranchFilter("Tags only", "If selected, only tags are shown.");
	public static final BranchFilter BRANCHES_AND_TAGS = new BranchFilter("Branches and Tags", "If selected, branches and tags are shown.");

	private final String label;

	private final String description;

	/**
	 * The constructor is private, so the three constants are the only instances and can be
	 * compared with ==.
	 */
	private BranchFilter(String label, String description) {
		this.label = label;
		this.description = description;
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * Returning the label lets any renderer that relies on toString display it directly.
	 */
	@Override
	public String toString() {
		return label;
	}

	public String getDescription() {
		return description;
	}

}
