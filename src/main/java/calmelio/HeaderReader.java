/*
 * Reads a signed header of key=value lines from a stream and returns its values only if the
 * signature matches. readSigned reads the stream as ISO-8859-1 lines, skipping comment and blank
 * lines, and feeds every line except the signature line into one digest. It stores each key/value
 * pair in a HeaderData and takes the single line whose key is the marker as the signature. The
 * signature is raised to a power modulo the stored numbers and compared with a masked prefix of
 * the digest. A mismatch, a read error, or a missing or repeated signature throws
 * CacheFormatException.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HeaderReader
{
   private final BigNumber modulus;
   private final BigNumber exponent;

   public static String getKeyMarker()
   {
      // Takes characters 15 to 17 of the fully qualified class name; readSigned uses that text as
      // the key of the signature line.
      return KeyEvent.class.getName().substring(15, 18);
   }

   public static byte[] truncatedDigest(MessageDigest digest, int length)
   {
      byte[] result = new byte[length];
      byte[] digestData = digest.digest();

      // Copies only as many bytes as both arrays hold; when length exceeds the digest size, the
      // extra bytes stay zero.
      for (int i = 0, n = Math.min(result.length, digestData.length); i < n; ++i)
      {
         result[i] = digestData[i];
      }
      // Forces the first byte into 0x40–0x7F: 0xC3 becomes 0x43 and 0x05 becomes 0x45; a length of
      // 0 fails at this index.
      result[0] &= 0x7f;
      result[0] |= 0x40;
      return result;
   }

   public static void verifySignature(BigNumber signature, MessageDigest digest) throws CacheFormatException
   {
      byte[] sigData = signature.toByteArray();
      byte[] truncDigest = truncatedDigest(digest, 16);

      // Length and content must both match. truncatedDigest calls digest(), which resets the
      // digest, so a digest can be checked only once.
      if (!MessageDigest.isEqual(sigData, truncDigest))
      {
         throw new CacheFormatException();
      }
   }

   public static MessageDigest createDigest() throws CacheFormatException
   {
      try
      {
         return MessageDigest.getInstance("byte".substring(0, 3).
                                          replace('b', 'S').
                                          replace('y', 'H').
                                          replace('t', 'A'));
      }
      catch (NoSuchAlgorithmException e)
      {
         throw new CacheFormatException(e);
      }
   }

   public static BufferedReader openLines(InputStream inputStream)
   {
      try
      {
         FilteringLineReader result =
            new FilteringLineReader(new InputStreamReader(inputStream, "ISO-8859-1"));
         result.setSkipPrefix("#");
         result.setSkipBlankLines(true);
         result.setTrimLines(true);
         return result;
      }
      catch (UnsupportedEncodingException e)
      {
         throw new UnknownTokenException(e);
      }
   }

   public HeaderReader(String eString, String mString) throws CacheFormatException
   {
      this(BigNumber.parse(eString), BigNumber.parse(mString));
   }

   public HeaderReader(BigNumber e, BigNumber m)
   {
      this.modulus = e;
      this.exponent = m;
   }

   public HeaderData readSigned(InputStream inputStream) throws CacheFormatException
   {
      MessageDigest digest = createDigest();
      HeaderData result = new HeaderData();
      String keyMarker = getKeyMarker();
      BufferedReader lineSupplier = openLines(inputStream);
      BigNumber signature = null;

      try
      {
         for (String line = lineSupplier.readLine(); line != null;
              line = lineSupplier.readLine())
         {
            // Splits at the first '=', so for "a=b=c" the key is "a" and the value "b=c". Lines
            // without '=' still go into the digest but are not stored.
            int idx = line.indexOf('=');

            if (idx < 0)
            {
               updateDigest(line, digest);
               continue;
            }
            String key = line.substring(0, idx);
            String value = line.substring(idx + 1);

            if (key.equals(keyMarker))
            {
               // signature
               if (signature != null)
               {
                  // only one allowed
                  throw new CacheFormatException();
               }
               signature = BigNumber.parse(value);
            }
            else
            {
               updateDigest(line, digest);
               result.put(key, value);
            }
         }
      }
      catch (IOException ex)
      {
         throw new CacheFormatException(ex);
      }
      if (signature == null)
      {
         throw new CacheFormatException();
      }
      // Raises the signature to the power held in exponent modulo modulus and compares the result
      // with the first 16 masked bytes of the digest of all other lines.
      verifySignature(BigNumber.valueOf(signature.toBigInteger().modPow(exponent.toBigInteger(),
                                       modulus.toBigInteger())), digest);
      result.setSignature(signature);
      return result;
   }

   private static void updateDigest(String line, MessageDigest digest) throws CacheFormatException
   {
      byte[] buffer;
      try
      {
         // Each line is hashed as its Cp1252 bytes without a line terminator, since readLine drops
         // it.
         buffer = line.getBytes("Cp1252");
      }
      catch (UnsupportedEncodingException e)
      {
         throw new CacheFormatException(e);
      }
      digest.update(buffer);
   }
}
