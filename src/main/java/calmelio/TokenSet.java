package calmelio;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public final class TokenSet {
	private final Set tokens = new HashSet();

	/**
	 * Sets the "interesting" symbolic keywords.
	 *
	 * @param projectNames the list of keywords separated by space
	 */
	public void setTokens(String projectNames) {
		// Replaces all tokens. Runs of spaces act as one separator, so an empty or blank string
		// leaves the set empty; a null string throws.
		tokens.clear();

		StringTokenizer st = new StringTokenizer(projectNames, " ");
		while (st.hasMoreTokens()) {
			String key = st.nextToken();
			tokens.add(key);
		}
	}

	public boolean isSet() { return tokens != null; }

	/**
	 * Exact, case-sensitive match against a single token.
	 */
	public boolean contains(String revision) { return tokens.contains(revision); }
}
