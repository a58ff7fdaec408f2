/*
 * Builds the advice shown after the application runs out of memory: restart it, and raise the
 * maximum heap in the place the launcher reads it. On Windows that place is the .vmoptions file
 * beside the launcher module, on Mac the Info.plist next to the application root, and elsewhere a
 * launcher setting whose current value comes from a system property. buildMessage locates that
 * file, reads the current -Xmx value through the platform's reader, checks it with
 * parseMemorySize, and suggests a larger value in MiB; it falls back to generic wording when the
 * file or value is not found.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

final class OutOfMemoryHint {
   private final String propertyPrefix;
   private final String appName;

   public OutOfMemoryHint(String propertyPrefix, String appName) {
      this.propertyPrefix = propertyPrefix;
      this.appName = appName;
   }      

   public String buildMessage() {
      StringBuilder result = new StringBuilder();
      result.append("It is strongly recommended to restart ");
      result.append(appName);
      result.append(". To increase memory open ");
      File file = findVmOptionsFile();
      if (file != null)
         result.append(file.getAbsolutePath());
      else result.append("your launcher script");
      result.append(", ");
      String oldLine = findHeapOption();
      if (oldLine != null) {
         // Converts the parsed byte count to whole MiB: "64m" gives 67108864 bytes and so 64.
         int oldValue = (int)Math.round(parseMemorySize(oldLine).longValue() / (1024.0 * 1024.0));
         // Small heaps grow by half and larger ones by 30%, then the result is rounded to a
         // multiple of 16 MiB; 64 MiB gives 64 * 1.5 / 16 = 6, so "-Xmx96m" is suggested.
         double factor = oldValue < 100 ? 1.5 : 1.3;
         int newValue = RoundingUtil.ceilToInt(oldValue * factor / 16) * 16;
         if (PlatformInfo.isWindows()) {
            result.append("change the line\n\n-Xmx");
            result.append(oldLine);
            result.append("\n\nto a higher value (e.g. to -Xmx");
            result.append(newValue);
            result.append("m)");
         } else if (PlatformInfo.isMac()) {
            result.append("change the line\n\n<string>-Xmx");
            result.append(oldLine);
            result.append("</string>\n\nto a higher value (e.g. to <string>-Xmx");
            result.append(newValue);
            result.append("m</string>)");
         } else {
            result.append("change the line\n\nMAXIMUM_HEAP_SIZE=");
            result.append(oldLine);
            result.append("\n\nresp.\n\n-Xmx");
            result.append(oldLine);
            result.append("\n\nto a higher value (e.g. to MAXIMUM_HEAP_SIZE=");
            result.append(newValue);
            result.append("m resp. -Xmx");
            result.append(newValue);
            result.append("m)");
         }
      } else {
         if (PlatformInfo.isWindows()) {
            result.append("increase the\n\n-Xmx=... value\n\n");
         } else if (PlatformInfo.isMac()) {
            result.append("increase the\n\n<string>-Xmx=...</string> value\n\n");
         } else {
            result.append("increase the\n\nMAXIMUM_HEAP_SIZE=... value\n\nresp. the\n\n-Xmx... value\n\n");
         }
      }
      // The fallback texts end with a blank line, so the closing words follow without a space;
      // after a sentence such as "...e.g. to -Xmx96m)" a space separates them.
      if (result.charAt(result.length() - 1) != '\n')
         result.append(" ");
      result.append("and restart ");
      result.append(appName);
      result.append(".");
      return result.toString();
   }
   
   private String findHeapOption() {
      String value;
      // The value is only reported when parseMemorySize accepts it, so a line such as "-Xmx1.5g"
      // or an unset property produces the generic advice instead.
      if (PlatformInfo.isWindows()) {
         value = readXmxFromVmoptions();
      } else if (PlatformInfo.isMac()) {
         value = readXmxFromPlist();
      } else {
         value = readXmxFromProperty();
      }
      if (parseMemorySize(value) == null)
         return null;
      return value;
   }
   
   private File findVmOptionsFile() {
      if (PlatformInfo.isWindows()) {
         // The launcher module path has its extension replaced, so "C:\tools\app.exe" maps to
         // "C:\tools\app.vmoptions"; a path without a dot or a missing file yields null.
         String moduleName = System.getProperty("exe4j.moduleName"); 
         if (moduleName == null)
            return null;
         int index = moduleName.lastIndexOf('.');
         if (index == -1)
            return null;
         String vmoptions = moduleName.substring(0, index) + ".vmoptions";
         File result = new File(vmoptions);
         if (!result.isFile())
            return null;
         return result;
      }
      if (PlatformInfo.isMac()) {
         File appFile = AppData.getAppRoot();
         if (appFile == null)
            return null;
         // Info.plist is looked for in the parent folder of the application root.
         File info = new File(appFile.getParentFile(), "Info.plist");
         return info.isFile() ? info : null;
      }
      return null;
   }

   private String readXmxFromVmoptions() {
      File file = findVmOptionsFile();
      if (file == null)
         return null;
      try {
         BufferedReader reader = new BufferedReader(new FileReader(file));
         try {
            String line = reader.readLine();
            while (line != null) {
               String trimmed = line.trim();
               // The first line starting with "-Xmx" wins; "-Xmx512m" yields "512m". Any read
               // error counts as no value, and the reader is closed in every case.
               if (trimmed.startsWith("-Xmx"))
                  return trimmed.substring("-Xmx".length()).trim();
               line = reader.readLine();
            }
            return null;
         } finally {
            reader.close();
         }
      } catch (IOException e) {
         return null;
      }
   }

   private String readXmxFromPlist() {
      File file = findVmOptionsFile();
      if (file == null)
         return null;
      try {
         BufferedReader reader = new BufferedReader(new FileReader(file));
         try {
            String line = reader.readLine();
            while (line != null) {
               String trimmed = line.trim();
               // The option must stand on a single line wrapped in string tags;
               // "<string>-Xmx256m</string>" yields "256m".
               if (trimmed.startsWith("<string>-Xmx") && trimmed.endsWith("</string>")) {
                  String value = trimmed.substring("<string>-Xmx".length()).trim();
                  return value.substring(0, value.length() - "</string>".length());
               }
               line = reader.readLine();
            }
            return null;
         } finally {
            reader.close();
         }
      } catch (IOException e) {
         return null;
      }
   }
   
   private String readXmxFromProperty() {
      String xmx = System.getProperty(propertyPrefix + ".vm-xmx");
      return xmx;
   }

   private static Long parseMemorySize(String xmx) {
      xmx = StringUtil.trimToNull(xmx);
      if (xmx == null)
         return null;
      long multiplier;
      // The last character picks the unit, case-insensitively: "2G" means 2 * 1073741824 bytes,
      // and "k" or "b" scale by 1024 or 1.
      char suffix = Character.toLowerCase(xmx.charAt(xmx.length() - 1));
      switch (suffix) {
      case 'g':
         multiplier = 1024 * 1024 * 1024;
         break;
      case 'm':
         multiplier = 1024 * 1024;
         break;
      case 'k':
         multiplier = 1024;
         break;
      case 'b':
         multiplier = 1;
         break;
      default:
         // Any other letter or sign as last character makes the value unusable.
         if (!Character.isDigit(suffix))
            return null;
         multiplier = 1;
         // no unit given: append one so the last digit is kept below
         xmx += "b";
         break;
      }
      try {
         // The unit character is cut off before parsing; a bare "512" became "512b" above so that
         // this cut removes the added letter rather than the final digit. A non-numeric rest
         // yields null.
         return new Long(Long.parseLong(xmx.substring(0, xmx.length() - 1)) * multiplier);
      } catch (NumberFormatException e) {
         return null;
      }
   }
}
