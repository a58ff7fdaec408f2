/*
 * Turns SettingsWriter calls into a tree of element objects held by an XmlDocument. Each write
 * creates one element and appends it to the element on top of a stack, or makes it the document
 * root when the stack is empty. Objects and collections push their element, write their children,
 * then pop it, so a Persistable's own writes during handleRequest land inside its element. A null
 * value is recorded with the type "_NULL_".
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

public class XmlPropertyWriter extends ForwardingProperties implements SettingsWriter {

	/**
	 * Holds the innermost open object or collection element; when the stack is empty, the next
	 * element becomes the root.
	 */
	private final NodeStack<TypedKey> elementStack = new NodeStack<TypedKey>();

	private final XmlDocument root = new XmlDocument();

	private final EntryDescriber serializer;

	public XmlPropertyWriter(EntryDescriber entryDescriber, EmptyMarker2 properties) {
		super(properties);
		this.serializer = Preconditions.checkNotNull(entryDescriber);
	}

	@Override
	public void putList(String key, Collection collection) throws PreferenceException {
		writeCollectionOf(key, collection, JavaTypes.stringType);
	}

	@Override
	public void putOptionalList(String key, Collection collection) throws PreferenceException {
		writeCollectionOf(key, collection, JavaTypes.objectType);
	}

	@Override
	public void putObject(String key, Persistable object) throws PreferenceException {
		writeObjectElement(key, object);
	}

	@Override
	public void putOptionalObject(String key, Persistable element) throws PreferenceException {
		// Writes a reference element that holds only the object's path and name, not its content.
		writeAttribute(key, element);
	}

	@Override
	public void putBoxedBoolean(String key, Boolean value) {
		writeValue(key, value, "boolean");
	}

	@Override
	public void putBoolean(String key, boolean value) {
		// The primitive form converts the value first, so putBoolean(k, true) stores "true" just
		// as putBoxedBoolean(k, Boolean.TRUE) does, but it can never produce a _NULL_ entry.
		writeValue(key, String.valueOf(value), "boolean");
	}

	public void writeByte(String key, Byte value) {
		writeValue(key, value, "byte");
	}

	public void writeChar(String key, Character value) {
		writeValue(key, value, "char");
	}

	public void writeDouble(String key, Double value) {
		writeValue(key, value, "double");
	}

	public void writeFloat(String key, Float value) {
		writeValue(key, value, "float");
	}

	@Override
	public void putBoxedInt(String key, Integer value) {
		writeValue(key, value, "int");
	}

	@Override
	public void putInt(String key, int value) {
		writeValue(key, Integer.toString(value), "int");
	}

	@Override
	public void putBoxedLong(String key, Long value) {
		writeValue(key, value, "long");
	}

	@Override
	public void putLong(String key, long value) {
		writeValue(key, Long.toString(value), "long");
	}

	public void writeShort(String key, Short value) {
		writeValue(key, value, "short");
	}

	@Override
	public void putString(String key, String value) {
		if (value != null) {
			// Only non-null strings are escaped; null passes through to the _NULL_ marker set in
			// writeValue.
			value = PropertyEscaper.escape(value, false);
		}
		writeValue(key, value, "String");
	}

	public XmlDocument getRoot() {
		return root;
	}

	private void writeItem(Object item, ObjectFilter2 objectFilter2) throws PreferenceException {
		// Collection items have no key of their own, so each is written with an empty key.
		final String NULL_KEY = "";
		// The type is matched by identity against the JavaTypes constants, and any value not
		// listed here throws IllegalArgumentException.
		if (objectFilter2 == JavaTypes.booleanType) {
			putBoxedBoolean(NULL_KEY, (Boolean) item);
		} else if (objectFilter2 == JavaTypes.byteType) {
			writeByte(NULL_KEY, (Byte) item);
		} else if (objectFilter2 == JavaTypes.characterType) {
			writeChar(NULL_KEY, (Character) item);
		} else if (objectFilter2 == JavaTypes.doubleType) {
			writeDouble(NULL_KEY, (Double) item);
		} else if (objectFilter2 == JavaTypes.floatType) {
			writeFloat(NULL_KEY, (Float) item);
		} else if (objectFilter2 == JavaTypes.integerType) {
			putBoxedInt(NULL_KEY, (Integer) item);
		} else if (objectFilter2 == JavaTypes.longType) {
			putBoxedLong(NULL_KEY, (Long) item);
		} else if (objectFilter2 == JavaTypes.objectType) {
			writeObjectElement(NULL_KEY, (Persistable) item);
		} else if (objectFilter2 == JavaTypes.referenceType) {
			writeAttribute(NULL_KEY, (Persistable) item);
		} else if (objectFilter2 == JavaTypes.shortType) {
			writeShort(NULL_KEY, (Short) item);
		} else if (objectFilter2 == JavaTypes.stringType) {
			putString(NULL_KEY, (String) item);
		} else {
			throw new IllegalArgumentException("Don't know how to handle " + objectFilter2 + "!");
		}
	}

	/**
	 * A null value becomes an empty value with the type _NULL_. For example, putBoxedInt("size",
	 * null) gives value "" and type _NULL_, while putInt("size", 42) gives value "42" and type
	 * int.
	 */
	private void writeValue(String key, Object object, String type) {
		String item;
		if (object != null) {
			item = object.toString();
		} else {
			item = "";
			type = "_NULL_";
		}

		PropTag element = new PropTag();
		element.setKey(key);
		element.setValue(item);
		element.setType(type);

		appendElement(element);
	}

	/**
	 * Only one top-level element is allowed: once the root is set, another write with an empty
	 * stack throws IllegalStateException.
	 */
	private void appendElement(TypedKey element) {
		TypedKey parent = elementStack.peek();
		if (parent != null) {
			parent.addChild(element);
		} else {
			if (root.getRoot() != null) {
				throw new IllegalStateException("rootElement already set");
			} else {
				root.setRoot(element);
			}
		}
	}

	/**
	 * A null object gets the type _NULL_. valueOf and textOf return "" for a null object and
	 * replace a null serializer result with _NULL_, so the id is never null.
	 */
	private String nameOf(Persistable p) throws PreferenceException {
		if (p == null) {
			return "_NULL_";
		}
		return serializer.getPath(p);
	}

	private String valueOf(Persistable p) {
		if (p == null) {
			return "";
		}
		String value = serializer.getName(p);
		if (value == null) {
			return "_NULL_";
		}
		return value;
	}

	private String textOf(Persistable p) throws DescribeException {
		if (p == null) {
			return "";
		}
		String value = serializer.getDescription(p);
		if (value == null) {
			return "_NULL_";
		}
		return value;
	}

	private void writeCollectionOf(String key, Collection source, ObjectFilter2 valueType) throws PreferenceException {
		// A null collection still gets an element, typed _NULL_ and left without children.
		String type = "_NULL_";
		if (source != null) {
			type = valueType.toString();
		}

		CollectionElement element = new CollectionElement();
		element.setKey(key);
		element.setType(type);

		// The element is appended before it is pushed, so it joins its parent first and its items
		// then nest under it.
		appendElement(element);

		if (source == null) {
			return;
		}

		elementStack.push(element);
		try {
			for (Iterator iter = source.iterator(); iter.hasNext();) {
				writeItem(iter.next(), valueType);
			}
		} finally {
			// Popping in finally keeps the stack balanced when an item fails, so later writes do
			// not attach to a stale element.
			elementStack.pop();
		}
	}

	private void writeAttribute(String key, Persistable p) throws PreferenceException {
		String name = nameOf(p);
		String value = valueOf(p);
		RefElement element = new RefElement();
		element.setKey(key);
		element.setType(name);
		element.setId(value);
		appendElement(element);
	}

	private void writeObjectElement(String key, Persistable p) throws PreferenceException {
		String name = nameOf(p);
		String value = textOf(p);
		ObjectXmlNode element = new ObjectXmlNode();
		element.setKey(key);
		element.setType(name);
		element.setId(value);
		appendElement(element);

		if (p == null) {
			return;
		}

		// the object writes its own content as children of this element
		elementStack.push(element);
		try {
			// The object writes through this same writer, and the pop in finally makes the parent
			// the target again even if that write fails.
			p.handleRequest(this);
		} finally {
			elementStack.pop();
		}
	}
}
