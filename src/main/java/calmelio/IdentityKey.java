/*
 * Wrapper that makes hashing and equality follow the identity of the wrapped object instead of its
 * equals and hashCode.
 */
package calmelio;

final class IdentityKey {
    private final Object value;
    private final int hash;
    
    IdentityKey(Object value) {
        this.value = value;
        // The identity hash is computed once; it stays fixed for the object's lifetime.
        this.hash = System.identityHashCode(value);
    }
    
    final Object getValue() {
        return this.value;
    }
    
    @Override
    public int hashCode() {
        return this.hash;
    }
    
    @Override
    public boolean equals(Object o) {
        // Requires an exact class match; two wrappers of null are equal.
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }
        return this.value == ((IdentityKey)o).value;
    }
}
