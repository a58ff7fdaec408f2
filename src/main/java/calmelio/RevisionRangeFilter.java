package calmelio;

import java.util.List;

/**
 * The Transactions search between two tags: like DateRangeFilter, with the range's dates taken from
 * the commits the fromRevision tag (exclusive) and the toRevision tag (inclusive, open when null)
 * name.
 */
final class RevisionRangeFilter extends AbstractRevisionFilter {
  private final List types;
  private final String fromRevision;
  private final String toRevision;
  private final RefreshOption mode;

  public RevisionRangeFilter(List types, String fromRevision, String toRevision, FileFilter2 files,
    TreeBuilder2 refresher, Describer descriptions, RefreshOption mode, Controller controller,
    ListenerRegistry listenerRegistry)
  {
    super(files, refresher, descriptions, controller, listenerRegistry);
    this.types = Preconditions.checkNotNull(types);
    this.fromRevision = Preconditions.checkNotNull(fromRevision);
    // The only unchecked argument: a null toRevision leaves the range open at the end.
    this.toRevision = toRevision;
    this.mode = Preconditions.checkNotNull(mode);
  }

  @Override
  public boolean matches(DoubleHandler progress, Job job, ExecutionContext ctx) throws CancelException {
    // Same split as DateRangeFilter: 80% refresh and 20% tag range, all tag range with NO.
    double secondStart = 0.0;
    // Any mode other than NO refreshes first; only DEEP passes true to matchesItems.
    if (mode != RefreshOption.NO) {
      secondStart = 0.8;
      // When the refresh step reports false, the search ends there and the tag range is never
      // read.
      if (!matchesItems(types, mode == RefreshOption.DEEP, ctx, ProgressSubRange.subRange(progress, 0.0, secondStart), job)) {
        return false;
      }
    }
    return matchesTags(types, fromRevision, toRevision, ProgressSubRange.subRange(progress, secondStart, 1.0));
  }
}
