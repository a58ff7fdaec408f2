/*
 * Formats each value by casting it to String and passing it to format, which returns it unchanged.
 */
package calmelio;

class OwnedLabelProvider extends ComparatorAdapter {
   final RevisionDetails owner;

   OwnedLabelProvider(RevisionDetails parent, String text) {
         super(text);
      owner = parent;
      }

   protected String format(String text) {
         return text;
      }

   @Override
   protected String formatValue(Object value) {
         return format((String) value);
      }
}
