/*
 * Accepts path names that contain a CVS directory segment, with either slash style.
 */
package calmelio;

class CvsFileFilter implements Acceptor {

	@Override
	public boolean accept(String name) {

		// Fast path.
		if (!StringUtil.contains(name, "CVS")) {
			return false;
		}

		// For example, "a\CVS\Entries" becomes "a/CVS/Entries" and is accepted. "CVS/Entries" has
		// no leading slash and "myCVS/x" has no "/CVS/", so both are rejected.
		name = name.replace('\\', '/');
		return name.contains("/CVS/");
	}

}
