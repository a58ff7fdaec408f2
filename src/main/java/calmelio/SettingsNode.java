package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An element of an XML settings tree: a name, attributes, child elements and text. Subclasses
 * decide which attributes they hold.
 */
public abstract class SettingsNode {

	private final String name;
	/**
	 * The children list and the text builder stay null until first needed, so empty elements
	 * allocate neither.
	 */
	private List children;
	private StringBuilder text;

	protected SettingsNode(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public abstract void setProperty(String key, String value);

	public abstract String getProperty(String key);

	public abstract List getAttributeNames();

	/**
	 * Returns the text content, or null when the element has none.
	 */
	public String getText() {
		// Null, not an empty string, when nothing was ever appended.
		return text != null ? text.toString() : null;
	}

	public void appendText(String value) {
		if (text == null) {
			text = new StringBuilder();
		}
		// Repeated calls concatenate, e.g. "ab" and then "c" give "abc".
		text.append(value);
	}

	public void addChild(SettingsNode child) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
	}

	public boolean hasChildren() {
		return children != null && !children.isEmpty();
	}

	public Iterator children() {
		// The iterator runs over the live list, so removing through it changes the children.
		return children != null ? children.iterator() : Collections.emptyList().iterator();
	}

	/**
	 * Returns the first child element with the given name, or null.
	 */
	public SettingsNode getChild(String childName) {
		for (Iterator it = children(); it.hasNext();) {
			SettingsNode child = (SettingsNode) it.next();
			// Names compare exactly and case-sensitively; a null childName matches nothing.
			if (child.getName().equals(childName)) {
				return child;
			}
		}
		return null;
	}
}
