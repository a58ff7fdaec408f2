/*
 * Holds a name and its value; toString joins them, so key "a" and value "1" print as "a=1".
 */
package calmelio;

/**
 * A name and its value.
 */
final class KeyValue {

	private final String key;
	private final String value;

	KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return key + "=" + value;
	}
}
