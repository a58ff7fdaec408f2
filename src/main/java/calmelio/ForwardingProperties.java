/*
 * Base class for property sources that forward to a wrapped source, which must not be null. wrap
 * builds a map-backed source, and EMPTY is one built over an empty map.
 */
package calmelio;

import java.util.Collections;
import java.util.Map;

public abstract class ForwardingProperties implements EmptyMarker2 {

	public static final EmptyMarker2 EMPTY = wrap(Collections.<String, Object> emptyMap());

	private final EmptyMarker2 delegate;

	public static EmptyMarker2 wrap(Map<String, Object> properties) {
		return new MapBackedSource(properties);
	}

	protected ForwardingProperties(EmptyMarker2 properties) {
		this.delegate = Preconditions.checkNotNull(properties);
	}
}
