/*
 * A revision filter that first checks the configured item types and then the date window from..to.
 * The mode decides whether the item check runs at all and whether it goes deep. Progress is split
 * between the two checks.
 */
package calmelio;

import java.util.Date;
import java.util.List;

final class DateRangeFilter extends AbstractRevisionFilter {
  private final Date from;
  private final Date to;
  private final List types;
  private final RefreshOption mode;

  public DateRangeFilter(List types, Date from, Date to, FileFilter2 files, TreeBuilder2 refresher,
    Describer descriptions, RefreshOption mode, Controller controller, ListenerRegistry listenerRegistry)
  {
    super(files, refresher, descriptions, controller, listenerRegistry);
    this.from = Preconditions.checkNotNull(from);
    // Unlike from, types and mode, the end date is not null-checked.
    this.to = to;
    this.types = Preconditions.checkNotNull(types);
    this.mode = Preconditions.checkNotNull(mode);
  }


  @Override
  public boolean matches(DoubleHandler progress, Job job, ExecutionContext ctx) throws CancelException {
    // The progress split is 80% item check and 20% date check; with NO the whole range goes to
    // the date check.
    double secondStart;
    if (mode == RefreshOption.NO) {
      // matches all
      secondStart = 0.0;
    }
    else {
      secondStart = 0.8;
      // DEEP passes true for the depth flag. A failed item check returns false before any date
      // check and skips its share of progress.
      if (!matchesItems(types, mode == RefreshOption.DEEP, ctx, ProgressSubRange.subRange(progress, 0.0, secondStart), job)) {
        return false;
      }
    }

    return matchesDates(types, from, to, ProgressSubRange.subRange(progress, secondStart, 1.0));
  }

}
