/*
 * Renders a revision's time in a table column. The base renderer takes the date from the
 * revision's time value and formats it with the supplied date-time or time format. The label gets
 * a suffix marking the revision's merge state.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

final class DateRowFormatter extends RelativeDateRenderer {
   private final DateFormat dateFormat;
   private final DateFormat timeFormat;
   /**
    * Reused for every suffixed label; drainToString turns what was appended into the result.
    */
   private final StringBuilder buffer = new StringBuilder();
   
   public DateRowFormatter(DateFormats formats) {
	   super(Strings.getTimeColumn());
      dateFormat = Preconditions.checkNotNull(formats.getDateTimeFormat());
      this.timeFormat = Preconditions.checkNotNull(formats.getTimeFormat());
   }

   protected Date dateOf(FileMatcher2 revision) {
      return new Date(revision.getTime());
   }
   
   @Override
   protected String formatDate(Date date) {
      return dateFormat.format(date);
   }
   
   @Override
   protected String formatTime(Date date) {
      return timeFormat.format(date);
   }
   
   protected String decorateLabel(FileMatcher2 revision) {
      String label = super.toDisplayText(revision);
      if (label == null)
         return null;
      // Fully merged is tested first, so a revision that is also partial only gets " !". For
      // example, "12:30" becomes "12:30 !".
      if (revision.isFullyMerged())
         return appendSuffix(label, " !");
      if (revision.isPartial())
         return appendSuffix(label, " *");
      return label;
   }

   private String appendSuffix(String label, String suffix) {
      buffer.append(label);
      buffer.append(suffix);
      return StringUtil.drainToString(buffer);
   }
   
   @Override
   protected String toDisplayText(Object value) {
      return decorateLabel((FileMatcher2)value);
   }
   
   @Override
   protected Date toDate(Object cellValue) {
      return dateOf((FileMatcher2)cellValue);
   }
}
