package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Details about a file within a selection.
 */
public final class FileComparison {
  private final ViewProvider entry;
  private final RowPredicate policy;
  private final SelectionHandler5 repository;
  private final List results;
  
  private Boolean changed;

  /**
   * Creates FileComparison.
   */
  public FileComparison(ViewProvider entry, RowPredicate policy, SelectionHandler5 repository) {
    Preconditions.checkNotNull(entry);
    Preconditions.checkNotNull(repository);
    Preconditions.checkNotNull(policy);
    
    this.entry = entry; 
    this.policy = policy;
    this.results = new ArrayList();
    this.repository = repository;

    // The first comparison uses disabled settings. It runs in the constructor, so creating an
    // instance may show a warning dialog.
    recompare(new DisabledSettings(), repository);
  }
  
  /**
   * Retrieves the repository file path to this file.
   */
  public RepoPath getRepositoryPath() {
    return entry.getHandle();
  }
  
  /**
   * Retrieves a flag, that indicates, whether this entry differs,
   * or whether a diff has not been done yet.
   */
  public boolean isDirty() {
    // null means not compared yet, which also counts as dirty.
    return changed == null || changed.booleanValue();
  }
  
  /**
   * The file path relative to the cvs module.
   */
  public String getPath() {
    return entry.getHandle().baseName();
  }
    
  /**
   * Gets a value indicating if the file has been compared yet, and
   * if so, has a different content.
   */
  public ComparisonState getResult() {
    if (!entry.isActive()) {
      // An inactive entry must already be ready, otherwise the check fails with the entry's path.
      Preconditions.checkTrueWithMessage(entry.isReady(), entry.getHandle().getPath());
      
      return ComparisonState.INACTIVE;
    }

    if (!entry.isReady())
      return ComparisonState.NOT_READY;
    
    // Without a completed comparison the result counts as CHANGED, never as UNCHANGED.
    if (changed != null && !changed.booleanValue())
      return ComparisonState.UNCHANGED;
    
    return ComparisonState.CHANGED;
  }
  
  public ViewProvider getEntry() {
    return entry;
  }
  
  /**
   * Gets the diff results.
   */
  public List getResults() {
    return results;
  }
  
  public FileComparison2 getSnapshot() {
    return entry.createFor(repository);
  }
  
  /**
   * Perform diff
   */
  public void recompare(CompareOptions state, SelectionHandler5 context) {
    // Results are cleared first, so after a failure the list stays empty.
    results.clear();
    
    try {
      FileComparison2 snapshot = getSnapshot();
      
      // Skipped entries count as unchanged, but their line results are still collected below.
      if (policy.accepts(entry))
        changed = Boolean.FALSE;
      else
        changed = compareLists(snapshot.getLeftLines(), snapshot.getRightLines(), state);
        
      DualSideController model = 
          new DualSideController(
            false, 
            false,
            snapshot.isLeftExists(), 
            snapshot.isRightExists(), 
            new LineColorSettings()
          );
      
      model.loadContents(snapshot.getLeftLines(), snapshot.getRightLines());
  
      results.addAll(
          collect(state, model, this));
    }
    catch (SourceException exception) {
      throw new UnknownTokenException();
    }
    catch (ProcessingException e) {
      DialogHelper.showWarningDialog("Recompare", e.getMessage(), null, context);
      
      // After a comparison error, the entry is marked unchanged and is no longer dirty.
      changed = Boolean.FALSE;
    }
  }

  /**
   * Compares two lists and returns true, if they are different
   */
  private static Boolean compareLists(List original, List modified, CompareOptions state) throws ProcessingException {
    // true when the diff has at least one block.
    return DiffBuilder.create(original, modified, state.isEnabled(), state.isVisible(), true).getBlocks().size() > 0;
  }

  public static List collect(CompareOptions state, DualSideController model, Object owner) throws ProcessingException {
    ComparisonRunner.startComparison(model, state);

    OrderedNodeList lines = model.getLeftHandler();
    
    LineOptionSet leftLines = model.getLeftModel();
    LineOptionSet rightLines = model.getRightModel();

    List result = new ArrayList();
    
    // Lines accepted on the left side are skipped, and their peer must also be accepted on the
    // right. Every other line becomes a result range.
    for (LinkedNode line = (LinkedNode)lines.first(); line != null; line = (LinkedNode)lines.next(line)) {
      if (leftLines.accepts(line)) {
        Preconditions.checkTrue(rightLines.accepts(line.getPeer()));
        
        continue;
      }
      
      result.add(LineRange2.of(owner, model, line, line.getPeer()));
    }
    
    return result; 
  }
}
