/*
 * A closed set of four kinds that acts as a type-safe enum: the constructor is private, so only
 * these instances exist. Every other constant is an alias of one of the four, so identity
 * comparison treats LEFT, PRIMARY and FIRST as the same object as AFFIRM.
 */
package calmelio;

public final class ConfirmationKind {
	public static final ConfirmationKind AFFIRM = new ConfirmationKind(
			"AFFIRMATION");
	public static final ConfirmationKind AFFIRM_DANGEROUS = new ConfirmationKind(
			"AFFIRMATION_DANGEROUS");
	public static final ConfirmationKind CANCEL = new ConfirmationKind("CANCEL");
	public static final ConfirmationKind OTHER = new ConfirmationKind("OTHER");

	// The same kinds as button places in ToolbarBuilder2 under their other names.
	public static final ConfirmationKind DEFAULT = AFFIRM;
	public static final ConfirmationKind PRIMARY = AFFIRM;
	public static final ConfirmationKind BUTTON_ROLE_PRIMARY = AFFIRM;
	public static final ConfirmationKind ACTION = AFFIRM;
	public static final ConfirmationKind FIRST = AFFIRM;
	public static final ConfirmationKind LEFT = AFFIRM;
	public static final ConfirmationKind SECOND = AFFIRM_DANGEROUS;
	public static final ConfirmationKind THIRD = CANCEL;
	public static final ConfirmationKind RIGHT = CANCEL;
	public static final ConfirmationKind BUTTON_ROLE_SECONDARY = CANCEL;
	public static final ConfirmationKind SECONDARY = OTHER;
	public static final ConfirmationKind TRAILING = OTHER;
	public static final ConfirmationKind CHECKBOX = OTHER;
	/**
	 * toString returns this string, which can differ from the field name: AFFIRM prints as
	 * AFFIRMATION.
	 */
	private final String name;

	private ConfirmationKind(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
