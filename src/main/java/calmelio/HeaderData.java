/*
 * Stores string key/value pairs plus a signature that starts at zero. The typed getters parse on
 * every call. A missing key yields the caller's default, except in getString, which throws. A
 * malformed value raises CacheFormatException, except in getBoolean.
 */
package calmelio;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields of a licence file, with the signature they were verified with. Dates are written as
 * yyyy-MM-dd.
 */
public final class HeaderData
{
  private final Map values = new HashMap();
  private BigNumber signature = BigNumber.valueOf(BigInteger.ZERO);

  public void put(String key, String value)
  {
    values.put(key, value);
  }

  public void setSignature(BigNumber signature)
  {
    this.signature = signature;
  }

  /**
   * The signature identifies the licence; it is 0 for an empty header.
   */
  public BigNumber getVersion()
  {
    return signature;
  }

  public String getOptionalString(String key)
  {
    return (String) values.get(key);
  }

  public String getString(String key) throws CacheFormatException
  {
    final String value = getOptionalString(key);
    if (value == null)
    {
      throw new CacheFormatException();
    }
    return value;
  }

  public Date getDate(String key, Date defaultValue) throws CacheFormatException
  {
    final String value = getOptionalString(key);
    if (value == null)
    {
      return defaultValue;
    }
    // A new formatter is created on each call, so no SimpleDateFormat instance, which is not
    // thread-safe, is shared.
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    // With strict parsing, a day 30 in a 28-day month throws instead of rolling over into the next
    // month.
    format.setLenient(false);
    try
    {
      return format.parse(value);
    }
    catch (ParseException e)
    {
      throw new CacheFormatException(e);
    }
  }

  public Integer getInteger(String key, Integer defaultValue) throws CacheFormatException
  {
    final String value = getOptionalString(key);
    if (value == null)
    {
      return defaultValue;
    }
    try
    {
      // Integer.valueOf accepts a leading sign but no surrounding spaces, so " -12" throws.
      return Integer.valueOf(value);
    }
    catch (NumberFormatException e)
    {
      throw new CacheFormatException(e);
    }
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    final String value = getOptionalString(key);
    // Boolean.valueOf is true only for "true" in any case. Any other text that is present, such as
    // "yes", gives false rather than the default.
    return value == null ? defaultValue : Boolean.valueOf(value).booleanValue();
  }
}
