/*
 * Holds raw string settings by key, filled by package code through put and setOwner, and reads
 * them back as typed values. Every getter goes through getValue, so a null from it means the same
 * everywhere: the typed getters fall back to the caller's default and getRequiredValue throws
 * CommandException. Text that does not parse as the requested type also throws CommandException.
 */
package calmelio;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ConfigReader {
   /**
    * Dates use the year-month-day pattern with the English locale; this one formatter instance is
    * shared by every reader.
    */
   public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
   private final Map values = new HashMap();
   private BigIntegerCodec owner;

   public BigIntegerCodec getOwner() {
      return this.owner;
   }

   public String getValue(String key) {
      return StringUtil.trimToNull((String)this.values.get(key));
   }

   public String getRequiredValue(String key) throws CommandException {
      String result = this.getValue(key);
      if (result == null) {
         throw new CommandException();
      } else {
         return result;
      }
   }

   public boolean getBoolean(String key, boolean defaultValue) throws CommandException {
      String result = this.getValue(key);
      if (result == null) {
         return defaultValue;
      } else {
         // Lowercasing makes the match case-insensitive: "TRUE" gives true, while "yes" or "1"
         // throws.
         result = result.toLowerCase();
         if (result.equals("true")) {
            return true;
         } else if (result.equals("false")) {
            return false;
         } else {
            throw new CommandException();
         }
      }
   }

   public Date getDate(String key, Date defaultValue) throws CommandException {
      String value = this.getValue(key);
      if (value == null) {
         return defaultValue;
      } else {
         try {
            return DATE_FORMAT.parse(value);
         } catch (ParseException e) {
            throw new CommandException();
         }
      }
   }

   public Integer getInteger(String key, Integer defaultValue) throws CommandException {
      String value = this.getValue(key);
      if (value == null) {
         return defaultValue;
      } else {
         try {
            // Accepts only decimal integer text within int range: "42" gives 42, while "4.2" or
            // "99999999999" throws.
            return new Integer(value);
         } catch (NumberFormatException e) {
            throw new CommandException();
         }
      }
   }

   void put(String key, String value) {
      this.values.put(key, value);
   }

   void setOwner(BigIntegerCodec owner) {
      this.owner = owner;
   }
}
