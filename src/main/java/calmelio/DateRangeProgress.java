/*
 * Weighs a log entry by where its date falls between the earliest and latest dates of the last
 * statistics passed to apply, returning 0 before apply. With start 1000 ms and end 5000 ms, a 2000
 * ms entry weighs 1000 / 4000 = 0.25.
 */
package calmelio;

import java.util.Date;
import java.util.SortedSet;

final class DateRangeProgress implements RevisionWeigher
{
   private Date startDate;
   private Date endDate;
   
   public DateRangeProgress()
   {
   }
   
   @Override
   public float weigh(LogEntry entry)
   {
		Date date = entry.getDate();
		// If start and end are equal the range is empty, so the weight is 0.
		if (date == null || endDate == null || startDate == null || endDate.getTime() == startDate.getTime())
		   return 0;
		else
		   return (float) (date.getTime() - startDate.getTime()) / (float) (endDate.getTime() - startDate.getTime());
   }
	
	@Override
	public void apply(RevisionStatistics statistics)
	{
	   SortedSet set = statistics.getDates();
	   // An empty date set nulls both bounds, so weigh then returns 0.
	   startDate = set.size() > 0 ? (Date) set.first() : null;
	   endDate = set.size() > 0 ? (Date) set.last() : null;
    }

}
