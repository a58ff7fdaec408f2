package calmelio;

import java.util.List;

public abstract class AbstractCompareRunner
  implements CompletionCallback, Action3 
{
  private final List items;
  private final ListenerRegistry executor;
  private final RefreshOption mode;
  private final Controller context;
  
  /**
   * Implemented by the derived class
   */
  protected abstract boolean process(List list, DoubleHandler parentObserver);

  /**
   * Creates AbstractCompareRunner
   */
  protected AbstractCompareRunner(
      List items, 
      ListenerRegistry executor, 
      RefreshOption mode, 
      Controller context) 
  {
    this.items = Preconditions.checkNotNull(items);
    this.executor = Preconditions.checkNotNull(executor);
    this.mode = Preconditions.checkNotNull(mode);
    this.context = Preconditions.checkNotNull(context);
  }
  
  @Override
  public final boolean test(
      
      DoubleHandler parentObserver, 
      Job job, 
      ExecutionContext executionContext) throws CancelException 
  {
    // With NO, the whole progress range goes to process(). Otherwise the first pass takes 0 to
    // 0.8 and process() gets the remaining 0.8 to 1.0.
    double range;
    
    if (mode == RefreshOption.NO) {
      range = 0;
    } else {
      range = 0.8;
      
      // A false result from the first pass stops the run before process() is ever called.
      if (
        !processAll(
          mode == RefreshOption.FAST, 
          ProgressSubRange.subRange(parentObserver, 0, range), 
          job, 
          executionContext
        )
      )
        return false;
    }

    return process(items, ProgressSubRange.subRange(parentObserver, range, 1.0));
  }

  /**
   * Hands this runner to the registry, which queues it with the background cache tasks.
   */
  @Override
  public final void execute() {
    // The registry runs test() later, on its queue.
    executor.removeListener(this);
  }
  
  protected final boolean processEntry(
      ActionHandler3 operation, FileGroup group, CvsDirectory directory, DoubleHandler parentObserver) 
  {
    // Limits the operation to the group's revisions in this directory.
    return 
      createProcessor(directory).executeFor(
          FilteredListener.wrap(operation, group.getRevisions(directory)), 
          parentObserver, 
          context.getContext());
  }
  
  private ItemExecutor createProcessor(CvsDirectory directory) {
    return 
      ItemExecutor.create(
        CvsCommand.create(
            directory, 
            MessageSink.NULL_SINK, 
            context.getContext(),
            context.getViewContext().getRepository().getRoot(),
            context), 
        
        directory, 
        context.getSession().getTaskQueue());
  }
  
  private boolean processAll(boolean directories, DoubleHandler observer, Job job, ExecutionContext executionContext) throws CancelException {
    ProgressIterator iterator = new ProgressIterator(items, observer);
    
    // The iterator is also handed to the processor, which may consume further groups, so a loop
    // iteration can cover several items.
    while (iterator.hasNext()) {
      FileGroup group = (FileGroup)iterator.next();
      
      if (directories) {
        // FAST processes by the group's directory, every other mode by the group's root.
        if (!createProcessor(group.getDirectory()).execute(iterator, job, executionContext, context.getContext()))
          return false;
      } else {
        if (!createProcessor(group.getRoot()).executeWithoutSelection(iterator, job, executionContext, context.getContext()))
          return false;
      }
    }
    return true;
  }

}
