package calmelio;

import java.io.InputStream;

final class StringInputStream extends InputStream {
   private int position;
   private final String text;

   public StringInputStream(String text) {
      Preconditions.checkNotNull(text);
      this.text = text;
   }

   public int read() {
      if (this.position >= this.text.length()) {
         return -1;
      } else {
         // Only the low 8 bits of each char are returned, so the result is 0..255 and never -1
         // before the end. Example: char 0x141 reads as 0x41.
         return this.text.charAt(this.position++) & 255;
      }
   }
}
