/*
 * Non-null string key ordered by version-string comparison, with equality and hashing based on the
 * exact string.
 */
package calmelio;

final class StringKey implements ComparableKey {
    private final String value;

    public StringKey(String value) {
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public int compareWith(StringKey other) {
        return VersionStrings.compareVersions(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && other.getClass() == this.getClass()) {
            return this.value.equals(((StringKey) other).value);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return this.value + DebugUtils.identityString(this);
    }

    @Override
    public int compareTo(Object other) {
        return this.compareWith((StringKey) other);
    }
}
