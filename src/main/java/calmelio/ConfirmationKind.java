package calmelio;

/**
 * Fixed set of four kinds. Instances are created only here, so they can be compared by identity.
 */
public final class ConfirmationKind {
	public static final ConfirmationKind AFFIRM = new ConfirmationKind(
			"AFFIRMATION");
	public static final ConfirmationKind AFFIRM_DANGEROUS = new ConfirmationKind(
			"AFFIRMATION_DANGEROUS");
	public static final ConfirmationKind CANCEL = new ConfirmationKind("CANCEL");
	public static final ConfirmationKind OTHER = new ConfirmationKind("OTHER");
	private final String name;

	private ConfirmationKind(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
