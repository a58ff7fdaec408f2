/*
 * Ties a CVS command to either a local directory or a repository path and forwards its execution
 * to a metadata cache store. collectWithContext builds one executor for each file group whose
 * directory has a repository entry and skips the others. execute and executeWithoutSelection clear
 * the job's cancel flag, gather file states or files on the Swing event thread, and hand them to
 * the store. executeFor passes the command and target to the store with no file list.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class ItemExecutor {
  
  /**
   * Creates an executor for a local directory.
   */
  public static ItemExecutor create(CvsCommand originator, CvsDirectory item, MetadataCacheStore sink) {
    return new ItemExecutor(originator, null, item, sink);
  }
  
  /**
   * Takes the selection context from the controller; otherwise the same as collectWithContext.
   */
  public static Collection collectFor(Iterable groups, Controller workspace) {
    SelectionHandler5 mappings = workspace.getSelectionContext();
    return collectWithContext(groups, workspace, mappings);
  }

  public static Collection collectWithContext(
    Iterable fileGroups, 
    Controller controller, 
    SelectionHandler5 context) {
    
    MessageSink destination = controller.getMessageSink();
    ContextProvider cmdNotifier = controller.getViewContext().getRepository().getRoot();
    Collection results = new ArrayList();
    Iterator it = fileGroups.iterator();
    while (it.hasNext()) {
      FileGroup fileGroup = (FileGroup)it.next();
      CvsDirectory localDirectory = fileGroup.getDirectory();
      TreeNode2 localDirEntry = localDirectory.getRepositoryEntry();
      // Directories without a repository entry get no executor, so the result can be shorter than
      // the input.
      if (localDirEntry == null) {
        continue;
      }
      CvsCommand source = CvsCommand.createWithDir(
        localDirectory.resolveRemote(controller.getApplicationContext().getFileTree()),
        localDirectory.getFile(), 
        destination,
        context,
        cmdNotifier
      );
      ItemExecutor subscriber = ItemExecutor.create(source, localDirectory, controller.getApplicationContext().getTaskQueue());
      results.add(subscriber);
    }
    return results;
  }
  
  /**
   * Creates an executor for a repository path.
   */
  public static ItemExecutor createForTarget(CvsCommand originator, RepoPath repoPath, MetadataCacheStore sink) {
    Preconditions.checkNotNull(repoPath);
    return new ItemExecutor(originator, repoPath, null, sink);
  }
  
  /**
   * The factories set exactly one of target and item: create sets only item, and createForTarget
   * sets only target.
   */
  final CvsCommand    source;
  private final RepoPath      target;
  final CvsDirectory  item; 
  private final MetadataCacheStore       executor;
  
  private ItemExecutor(CvsCommand cmd, RepoPath location, CvsDirectory localDir, MetadataCacheStore handler) {
    Preconditions.checkNotNull(cmd);
    source = cmd;
    target = location;
    item = localDir;
    executor = handler;
  }
  
  public boolean execute(DoubleHandler queryName, Job progress, ExecutionContext opts, SelectionHandler5 handler) throws CancelException {
    // Only valid for executors made by create, because createForTarget leaves item null.
    Preconditions.checkNotNull(item);
    
    // The flag is cleared before any work, so an earlier cancel on the same job does not stop this
    // run.
    CancelException.setCancelFlag(progress, false);
    
    // determine the file states on the EDT
    ListingAdapter adapter = new ListingAdapter(this);
    Collection fileStates = (Collection)EdtUtils.callOnEdt(adapter); 
    
    return executor.storeEntries(
      source, 
      fileStates, 
      target, 
      opts, 
      queryName, 
      progress, 
      handler
    );
  }
  
  public boolean executeWithoutSelection(DoubleHandler queryName, Job progress, ExecutionContext opts, SelectionHandler5 handler) throws CancelException {
    Collection files;
    // Target-only executors have no local directory, so they send an empty file list.
    if (item != null) {
      FileCollectionAdapter adapter = new FileCollectionAdapter(this);
      files = (Collection)EdtUtils.callOnEdt(adapter);
    }
    else {
      files = Collections.emptyList();
    }
    
    CancelException.setCancelFlag(progress, false);
    
    return executor.loadEntries(source, files, target, queryName, progress, opts, handler);
  }
  
  public boolean executeFor(ActionHandler3 context, DoubleHandler queryName, SelectionHandler5 handler) {
    return executor.writeEntry(context, source, target, queryName, handler);
  }
  
}
