/*
 * Wraps a BigInteger and converts it to and from text in a 64-symbol positional alphabet, with '-'
 * between groups of five digits counted from the right. parse decodes through decode and toString
 * encodes through encode, and both read the same ALPHABET64 list, so a non-negative value survives
 * toString followed by parse. Equality and hashing delegate to the wrapped value.
 */
package calmelio;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BigIntegerCodec {
    /**
     * Each symbol's list index is its digit value: 0-9 are '0'-'9', 10-35 are 'A'-'Z', 36-61 are
     * 'a'-'z', 62 is '<' and 63 is '>'.
     */
    private static final List ALPHABET64 = buildAlphabet64();
    private static final List ALPHABET32 = buildAlphabet32();
    private final BigInteger value;

    /**
     * Dashes anywhere in s are ignored, any other character outside the alphabet raises
     * CommandException, and an empty string yields zero.
     */
    public static BigIntegerCodec parse(String s) throws CommandException {
        return new BigIntegerCodec(decode(s, ALPHABET64));
    }

    public static BigIntegerCodec of(BigInteger value) {
        return new BigIntegerCodec(value);
    }

    private BigIntegerCodec(BigInteger value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        return value.equals(((BigIntegerCodec)obj).value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return encode(value, ALPHABET64, 5, 0);
    }

    public BigInteger getValue() {
        return value;
    }

    public byte[] toBytes() {
        return value.toByteArray();
    }

    /**
     * Produces the least significant digit first by repeated mod and divide and inserts each digit
     * at the front; before the sixth, eleventh and later digits a '-' goes in front. For 100 in
     * base 64, 100 mod 64 = 36 gives 'a' and the quotient 1 gives '1', so the result is "1a". The
     * do-while emits at least one digit, so zero becomes "0".
     */
    private static String encode(BigInteger id, List alphabet, int groupSize, int minLength) {
        // '-' is reserved as the group separator, so it must not also be a digit symbol.
        Preconditions.checkTrue(!alphabet.contains(new Character('-')));
        BigInteger base = new BigInteger(String.valueOf(alphabet.size()));
        StringBuffer buffer = new StringBuffer();
        int inGroup = 0;
        int total = 0;
        do {
            BigInteger index = id.mod(base);
            id = id.divide(base);
            char charValue = ((Character) alphabet.get(index.intValue())).charValue();
            if(inGroup == groupSize) {
                buffer.insert(0, '-');
                inGroup = 0;
            }
            inGroup++;
            total++;
            buffer.insert(0, charValue);
        }
        while(!id.equals(BigInteger.ZERO) || total < minLength);
        return buffer.toString();
    }

    private static BigInteger decode(String s, List alphabet) throws CommandException {
        Preconditions.checkTrue(!alphabet.contains(new Character('-')));
        BigInteger base = new BigInteger(String.valueOf(alphabet.size()));
        BigInteger result = BigInteger.ZERO;
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if(c == '-') {
                continue;
            }
            int index = alphabet.indexOf(new Character(c));
            if(index == -1) {
                throw new CommandException();
            }
            // Horner step: for "1a" the result is 0*64+1 = 1, then 1*64+36 = 100.
            result = result.multiply(base).add(BigInteger.valueOf(index));
        }
        return result;
    }

    private static List buildAlphabet64() {
        List alphabet = new ArrayList();
        for(int i = 0; i < 64; i++) {
			char c;
			if(i < 10)
				c = (char)(48 + i);
			else
				if(i < 36)
					c = (char)(65 + (i - 10));
				else
					if(i < 62)
						c = (char)(97 + (i - 36));
					else
						if(i < 63)
							c = '<';
						else
							c = '>';

            alphabet.add(new Character(c));
        }

        return Collections.unmodifiableList(alphabet);
    }

    private static List buildAlphabet32() {
        List alphabet = new ArrayList();
        for(int i = 0; i < 32; i++) {
			char c;
			if(i < 10)
				c = (char)(48 + i);
			else
				if(i < 24)
					c = (char)(65 + (i - 10));
				else
					c = (char)(80 + (i - 24));

            alphabet.add(new Character(c));
        }
        return Collections.unmodifiableList(alphabet);
    }
}
