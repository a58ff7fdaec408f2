/*
 * Parses and wraps an unsigned decimal number, and exposes it as a BigInteger, as bytes or as
 * text.
 */
package calmelio;

import java.math.BigInteger;

/**
 * A non-negative number as it is written in a licence file: decimal digits.
 */
public final class BigNumber
{
  private final BigInteger value;

  public static BigNumber parse(String text) throws CacheFormatException
  {
    if (text == null || text.length() == 0)
    {
      throw new CacheFormatException();
    }
    // Signs and blanks fail, so "-5" and " 5" throw; leading zeros pass, and "007" prints as 7.
    for (int i = 0; i < text.length(); i++)
    {
      if (!Character.isDigit(text.charAt(i)))
      {
        throw new CacheFormatException();
      }
    }
    return new BigNumber(new BigInteger(text));
  }

  public static BigNumber valueOf(BigInteger value)
  {
    return new BigNumber(value);
  }

  private BigNumber(BigInteger value)
  {
    this.value = value;
  }

  public BigInteger toBigInteger()
  {
    return value;
  }

  public byte[] toByteArray()
  {
    // The bytes are in two's complement with a sign bit, so 255 gives two bytes, 0 and -1.
    return value.toByteArray();
  }

  @Override
  public String toString()
  {
    return value.toString();
  }
}
