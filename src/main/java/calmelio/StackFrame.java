package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The object element being read, with its child elements by key. A key used twice is an error.
 */
final class StackFrame {

	private final Map byKey = new HashMap();
	private final List errors = new ArrayList();

	StackFrame(ObjectXmlNode object) {
		for (Iterator it = object.children(); it.hasNext();) {
			TypedKey child = (TypedKey) it.next();
			// put returns the earlier child with this key; the later one replaces it, and the
			// duplicate is recorded as an error instead of thrown.
			if (byKey.put(child.getKey(), child) != null) {
				errors.add(new SettingsException("In element '" + object + "' key '" + child.getKey() + "' is used twice!"));
			}
		}
	}

	public TypedKey lookup(String key) {
		return (TypedKey) byKey.get(key);
	}

	/**
	 * Reports the duplicates found at construction; each call reports them all again.
	 */
	public void checkErrors(ResultListener sink) {
		for (Iterator it = errors.iterator(); it.hasNext();) {
			sink.onResult((SettingsException) it.next());
		}
	}
}
