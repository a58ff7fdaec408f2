/*
 * Wraps a byte array together with a long number so it can serve as a hash key. Equality and hash
 * code are computed from the bytes alone, so two keys with different numbers but equal bytes are
 * equal; the number is only carried along for callers to read back.
 */
package calmelio;

/**
 * A key made of a number and a byte array; only the bytes are compared.
 */
public final class ByteKey {
    /**
     * The number of this key.
     */
    private final long number;

    /**
     * The bytes of this key.
     */
    private final byte[] bytes;

    public ByteKey(final long number, final byte[] bytes) {
        this.number = number;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        final byte[] otherBytes = ((ByteKey) obj).bytes;
        if (bytes.length != otherBytes.length) {
            return false;
        }

        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != otherBytes[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Polynomial hash over the signed byte values: bytes {1, 2} give 31*1+2 = 33, and an empty
        // array gives 0.
        int hash = 0;
        final byte[] bytes = this.bytes;
        final int to = bytes.length;
        for (int i = 0; i < to; i++) {
            hash = 31 * hash + bytes[i];
        }
        return hash;
    }

    @Override
    public String toString() {
        return new String(bytes);
    }

    public long getNumber() {
        return number;
    }

    public int length() {
        return bytes.length;
    }

    /**
     * Returns the array the key holds, not a copy, so changing its contents changes equals and
     * hashCode.
     */
    public byte[] getBytes() {
        return bytes;
    }
}
