/*
 * Rebuilds Persistable objects from a parsed XML settings document. read gives the
 * ReferenceResolver the document and then converts the root element. toObject gets each instance
 * from the resolver by type and id, pushes a frame for its element and calls the object's
 * handleResponse with this reader, so the object's own readX calls look up child properties in
 * that frame. Every typed property has its element kind, declared type name and value checked
 * before it is parsed, and the errors a frame collects go to the ResultListener when it is popped.
 */
package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PropertyReader extends AbstractReader {

	/**
	 * Date-time format with a comma before the fractional seconds, wrapped by
	 * DatePatterns.wrapFormat; it is static, so all readers share it.
	 */
	public static final DateFormat DATE_FORMAT = DatePatterns.wrapFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SS"));

	/**
	 * One frame per object being read, innermost on top; lookups see only the top frame, so readX
	 * works only inside a handleResponse call started by toObject.
	 */
	private final NodeStack<StackFrame> stack = new NodeStack<StackFrame>();
	private final ReferenceResolver objectFactory;
	private final ResultListener errorSink;

	/**
	 * Both collaborators are required, so a null fails here rather than on the first read.
	 */
	public PropertyReader(ReferenceResolver objectFactory, ResultListener errorSink, EmptyMarker2 marker) {
		super(marker);

		this.objectFactory = Preconditions.checkNotNull(objectFactory);
		this.errorSink = Preconditions.checkNotNull(errorSink);
	}

	/**
	 * The resolver receives the document before any element is converted and before the getById
	 * and getByRef calls that conversion makes. The root must be an object element.
	 */
	public Persistable read(XmlDocument source) throws PreferenceException {
		this.objectFactory.read(source);
		return toObject((TypedKey) source.getRoot());
	}

	/**
	 * Each readX override works the same way: the named property must exist in the top frame, then
	 * the typed converter checks and parses it. A present property of type _NULL_ gives null,
	 * while an absent one throws.
	 */
	@Override
	protected Boolean readBoolean(String name) throws PreferenceException {
		return toBoolean(requireProperty(name));
	}

	@Override
	protected Integer readInteger(String name) throws PreferenceException {
		return toInteger(requireProperty(name));
	}

	@Override
	protected Long readLong(String name) throws PreferenceException {
		return toLong(requireProperty(name));
	}

	@Override
	protected String readString(String name) throws PreferenceException {
		return toText(requireProperty(name));
	}

	@Override
	protected Persistable readObject(String name) throws PreferenceException {
		return toObject(requireProperty(name));
	}

	@Override
	protected Persistable readReference(String name) throws PreferenceException {
		return toReference(requireProperty(name));
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	protected Collection readCollection(String name, ObjectFilter2 resolver) throws PreferenceException {
		TypedKey e = lookup(name);
		if (e == null) {
			return null;
		}

		List result = new ArrayList();
		// A present element that is not a CollectionElement fails here with ClassCastException,
		// not PreferenceException.
		CollectionElement del = (CollectionElement) e;
		if (del.getType() == null) {
			throw new PreferenceException("Collection '" + del + "' has no collection type!");
		}

		if (del.getType().equals("_NULL_")) {
			return null;
		}

		ObjectFilter2 type = JavaTypes.forName(del.getType());
		if (type == null) {
			throw new PreferenceException("Collection '" + del + "' has an invalid collection type (" + del.getType() + ")!");
		}

		// Types are compared by identity, so forName has to return the shared JavaTypes constants;
		// a child of the wrong kind fails in its converter.
		for (Iterator it = del.children(); it.hasNext(); ) {
			TypedKey child = (TypedKey) it.next();
			if (type == JavaTypes.objectType) {
				result.add(toObject(child));
			} else if (type == JavaTypes.referenceType) {
				result.add(toReference(child));
			} else if (type == JavaTypes.booleanType) {
				result.add(toBoolean(child));
			} else if (type == JavaTypes.byteType) {
				result.add(toByte(child));
			} else if (type == JavaTypes.characterType) {
				result.add(toChar(child));
			} else if (type == JavaTypes.doubleType) {
				result.add(toDouble(child));
			} else if (type == JavaTypes.floatType) {
				result.add(toFloat(child));
			} else if (type == JavaTypes.integerType) {
				result.add(toInteger(child));
			} else if (type == JavaTypes.longType) {
				result.add(toLong(child));
			} else if (type == JavaTypes.shortType) {
				result.add(toShort(child));
			} else if (type == JavaTypes.stringType) {
				result.add(toText(child));
			} else {
				throw new IllegalArgumentException("Don't know how to handle '" + type + "'.");
			}
		}

		return result;
	}

	private TypedKey lookup(String name) {
		return stack.peek().lookup(name);
	}

	/**
	 * A missing key throws SettingsException, which lets the caller tell absent from malformed.
	 */
	private TypedKey requireProperty(String name) throws SettingsException {
		TypedKey result = stack.peek().lookup(name);
		if (result == null) {
			throw new SettingsException("No property for key '" + name + "' found!");
		}
		return result;
	}


	/**
	 * Boolean.valueOf maps "true" in any letter case to true and any other text to false, so text
	 * that is not a boolean reads as false.
	 */
	private Boolean toBoolean(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "boolean", true);
		if (value == null) {
			return null;
		}
		try {
			return Boolean.valueOf(value);
		} catch (NumberFormatException ex) {
			throw new PreferenceException("Property '" + node + "' not convertable to Boolean!");
		}
	}

	private Byte toByte(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "byte", true);
		if (value == null) {
			return null;
		}
		try {
			return Byte.valueOf(value);
		} catch (NumberFormatException ex) {
			throw new PreferenceException("Property '" + node + "' not convertable to Byte!");
		}
	}

	/**
	 * An empty value reads as null, like _NULL_; a value of two or more characters, such as "ab",
	 * is rejected.
	 */
	private Character toChar(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "char", true);
		if ((value == null) || (value.length() == 0)) {
			return null;
		}
		if (value.length() > 1) {
			throw new PreferenceException("Property '" + node + "' not convertable to Character!");
		}
		return new Character(value.charAt(0));
	}

	/**
	 * After a failed parse, the spellings Infinity, -Infinity and NaN still map to the matching
	 * special values; any other text is rejected.
	 */
	private Double toDouble(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "double", true);
		if (value == null) {
			return null;
		}
		try {
			return Double.valueOf(value);
		} catch (NumberFormatException ex) {
			if (value.equals("Infinity")) {

				return new Double(Double.POSITIVE_INFINITY);
			}
			if (value.equals("-Infinity")) {

				return new Double(Double.NEGATIVE_INFINITY);
			}
			if (value.equals("NaN")) {

				return new Double(Double.NaN);
			}
			throw new PreferenceException("Property '" + node + "' not convertable to Double!");
		}
	}

	private Float toFloat(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "float", true);
		if (value == null) {
			return null;
		}
		try {
			return Float.valueOf(value);
		} catch (NumberFormatException ex) {
			if (value.equals("Infinity")) {

				return new Float(Float.POSITIVE_INFINITY);
			}
			if (value.equals("-Infinity")) {

				return new Float(Float.NEGATIVE_INFINITY);
			}
			if (value.equals("NaN")) {

				return new Float(Float.NaN);
			}
			throw new PreferenceException("Property '" + node + "' not convertable to Float!");
		}
	}

	/**
	 * Accepts decimal text within int range only, so "2147483648" is rejected.
	 */
	private Integer toInteger(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "int", true);
		if (value == null) {
			return null;
		}
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException ex) {
			throw new PreferenceException("Property '" + node + "' not convertable to Integer!");
		}
	}

	private Long toLong(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "long", true);
		if (value == null) {
			return null;
		}
		try {
			return Long.valueOf(value);
		} catch (NumberFormatException ex) {
			throw new PreferenceException("Property '" + node + "' not convertable to Long!");
		}
	}

	private Short toShort(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "short", true);
		if (value == null) {
			return null;
		}
		try {
			return Short.valueOf(value);
		} catch (NumberFormatException ex) {
			throw new PreferenceException("Property '" + node + "' not convertable to Short!");
		}
	}

	/**
	 * The stored text is escaped and unescape restores it; _NULL_ yields null without unescaping.
	 */
	private String toText(TypedKey node) throws PreferenceException {
		String value = readPropertyValue(node, "String", true);
		if (value == null) {
			return null;
		}
		return PropertyEscaper.unescape(value);
	}

	/**
	 * Checks run in this order: object kind, type, then id, all before the _NULL_ test, so even a
	 * null object must carry an id. A resolver result of null skips handleResponse.
	 */
	private Persistable toObject(TypedKey node) throws PreferenceException {
		if (!(node instanceof ObjectXmlNode)) {
			throw new PreferenceException("Element '" + node + "' isn't a object!");
		}

		ObjectXmlNode object = (ObjectXmlNode) node;
		if (object.getType() == null) {
			throw new PreferenceException("In element '" + object + "' the type is missing!");
		}

		if (object.getId() == null) {
			throw new PreferenceException("In element '" + object + "' the id is missing!");
		}

		if (object.getType().equals("_NULL_")) {
			return null;
		}

		String type = object.getType();
		String id = object.getId();
		Persistable result = this.objectFactory.getById(type, id, object);
		if (result == null) {
			return null;
		}

		// The pop in finally runs even when handleResponse fails. This keeps the stack matched to
		// the enclosing object and still sends this frame's errors to the sink.
		this.stack.push(new StackFrame(object));
		try {
			result.handleResponse(this);
		} catch (PreferenceException ex) {
			throw ex;
		} catch (RuntimeException ex) {
			throw new PreferenceException(ex);
		} finally {
			this.stack.pop().checkErrors(this.errorSink);
		}
		return result;
	}

	/**
	 * A reference with no type or with type _NULL_ reads as null; the id is not checked here, and
	 * the resolver decides the result.
	 */
	private Persistable toReference(TypedKey node) throws PreferenceException {
		if (!(node instanceof RefElement)) {
			throw new PreferenceException("Element '" + node + "' isn't a reference!");
		}
		RefElement ref = (RefElement) node;
		if ((ref.getType() == null) || (ref.getType().equals("_NULL_")))
		{
			return null;
		}
		return this.objectFactory.getByRef(ref.getType(), ref.getId(), ref);
	}

	/**
	 * Gate for every typed converter. The type name must match exactly, so a property typed
	 * "Integer" fails toInteger, which expects "int". With noNull true, as every caller here
	 * passes, _NULL_ returns null; with false it is an error.
	 */
	private String readPropertyValue(TypedKey node, String type, boolean noNull) throws PreferenceException {
		if (!(node instanceof PropTag)) {
			throw new PreferenceException("Element '" + node + "' isn't a property!");
		}
		PropTag property = (PropTag) node;
		if (property.getType() == null) {
			throw new PreferenceException("Property '" + property + "' has no type!");
		}

		if (property.getType().equals("_NULL_")) {
			if (noNull) {
				return null;
			}
			throw new PreferenceException("Property '" + property + "' must not be null!");
		}
		if (!property.getType().equals(type)) {
			throw new PreferenceException("Property '" + property + "' isn't of type " + type + "!");
		}
		String value = property.getValue();
		if (value == null) {
			throw new PreferenceException("Property '" + property + "' has no value!");
		}
		return value;
	}

	/**
	 * Errors reported by the inherited reader go to the same ResultListener that receives the
	 * errors of popped frames.
	 */
	@Override
	protected void logError(SettingsException ex) {
		this.errorSink.onResult(ex);
	}
}
