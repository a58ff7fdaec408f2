/*
 * Captures a search text with its case and exact-match flags, and registers them as a handler on
 * whatever registry create is given.
 */
package calmelio;

/* package */ class QueryFactory implements ActionFactory {

	final ChangeSetForm source;

	final String text;
	final boolean ignoreCase;
	final boolean exactMatch;

	/* package */ QueryFactory(
		ChangeSetForm source, String text, boolean ignoreCase,
		boolean exactMatch
	) {
		this.source = source;

		this.text = text;
		this.ignoreCase = ignoreCase;
		this.exactMatch = exactMatch;
	}

	@Override
	public MessageSet create(HandlerRegistry target) {
		// The second argument is always passed as true.
		return target.addHandler(text, true, ignoreCase, exactMatch);
	}

}
