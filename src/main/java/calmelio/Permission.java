/*
 * Immutable set of Unix-style permission bits in which user read is always granted, so eight flags
 * cover the other user, group and other bits. It can be parsed from a symbolic string such as
 * u=rw,g=r,o=r, or from the ten-character mode column of an ls-style listing. toSymbolic turns it
 * back into symbolic form.
 */
package calmelio;

public final class Permission {
   /**
    * DEFAULT_MODE is u=r,g=r,o=r; FALLBACK_MODE adds user write, giving u=rw,g=r,o=r.
    */
   public static final Permission DEFAULT_MODE = new Permission(false, false, true, false, false, true, false, false);
   public static final Permission FALLBACK_MODE = new Permission(true, false, true, false, false, true, false, false);
   private final boolean userWrite;
   private final boolean userExecute;
   private final boolean groupRead;
   private final boolean groupWrite;
   private final boolean groupExecute;
   private final boolean otherRead;
   private final boolean otherWrite;
   private final boolean otherExecute;

   public static Permission parseSymbolic(String symbolic) {
      boolean userWrite = false;
      boolean userExecute = false;
      boolean groupRead = false;
      boolean groupWrite = false;
      boolean groupExecute = false;
      boolean otherRead = false;
      boolean otherWrite = false;
      boolean otherExecute = false;
      // A null string is treated as empty, which gives user read only.
      if (symbolic == null) {
         symbolic = "";
      }

      // 32 is a space and means no section is selected, so r, w and x before any u, g or o, or
      // right after a comma, are ignored.
      char section = 32;

      for(int i = 0; i < symbolic.length(); ++i) {
         char ch = symbolic.charAt(i);
         // A u, g or o switches the section, while = and any other unknown character are skipped.
         // Example: u=rwx,g=rx,o= gives user write and execute, group read and execute, and
         // nothing for other.
         if (ch != 'u' && ch != 'g' && ch != 'o') {
            if (ch == ',') {
               section = 32;
            } else if (ch == 'r') {
               // read permission of the user is always implied
               if (section == 'g') {
                  groupRead = true;
               } else if (section == 'o') {
                  otherRead = true;
               }
            } else if (ch == 'w') {
               if (section == 'u') {
                  userWrite = true;
               } else if (section == 'g') {
                  groupWrite = true;
               } else if (section == 'o') {
                  otherWrite = true;
               }
            } else if (ch == 'x') {
               if (section == 'u') {
                  userExecute = true;
               } else if (section == 'g') {
                  groupExecute = true;
               } else if (section == 'o') {
                  otherExecute = true;
               }
            }
         } else {
            section = ch;
         }
      }

      return new Permission(userWrite, userExecute, groupRead, groupWrite, groupExecute, otherRead, otherWrite, otherExecute);
   }

   public static Permission parseListing(String listing) {
      // Anything shorter than ten characters gives FALLBACK_MODE.
      if (listing.length() < 10) {
         return FALLBACK_MODE;
      } else {
         // Index 0 is the file type and index 1 is user read, which is implied; indices 2 to 9
         // must hold the exact letter. Example: -rw-r--r-- gives user write, group read and other
         // read.
         boolean userWrite = listing.charAt(2) == 'w';
         boolean userExecute = listing.charAt(3) == 'x';
         boolean groupRead = listing.charAt(4) == 'r';
         boolean groupWrite = listing.charAt(5) == 'w';
         boolean groupExecute = listing.charAt(6) == 'x';
         boolean otherRead = listing.charAt(7) == 'r';
         boolean otherWrite = listing.charAt(8) == 'w';
         boolean otherExecute = listing.charAt(9) == 'x';
         return new Permission(userWrite, userExecute, groupRead, groupWrite, groupExecute, otherRead, otherWrite, otherExecute);
      }
   }

   private Permission(boolean userWrite, boolean userExecute, boolean groupRead, boolean groupWrite, boolean groupExecute, boolean otherRead, boolean otherWrite, boolean otherExecute) {
      this.userWrite = userWrite;
      this.userExecute = userExecute;
      this.groupRead = groupRead;
      this.groupWrite = groupWrite;
      this.groupExecute = groupExecute;
      this.otherRead = otherRead;
      this.otherWrite = otherWrite;
      this.otherExecute = otherExecute;
   }

   public boolean isUserWrite() {
      return this.userWrite;
   }

   /**
    * Example: DEFAULT_MODE gives u=r,g=r,o=r, and a class with no bits is written as g= with
    * nothing after it.
    */
   public String toSymbolic() {
      StringBuilder sb = new StringBuilder();
      sb.append('u');
      sb.append("=");
      this.appendTriple(true, this.userWrite, this.userExecute, sb);
      sb.append(",");
      sb.append('g');
      sb.append("=");
      this.appendTriple(this.groupRead, this.groupWrite, this.groupExecute, sb);
      sb.append(",");
      sb.append('o');
      sb.append("=");
      this.appendTriple(this.otherRead, this.otherWrite, this.otherExecute, sb);
      return sb.toString();
   }

   private void appendTriple(boolean read, boolean write, boolean execute, StringBuilder sb) {
      // A letter is appended only for a set bit, always in r, w, x order.
      if (read) {
         sb.append('r');
      }

      if (write) {
         sb.append('w');
      }

      if (execute) {
         sb.append('x');
      }

   }
}
