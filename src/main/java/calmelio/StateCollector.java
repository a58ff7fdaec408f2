package calmelio;

/**
 * Traverser to collect the state of the files in the selected directory.
 *
 */
final class StateCollector implements TreeVisitor
{
  private FileState state;

  public static FileState collect(CvsDirectory dir)
  {
    if (dir == null)
    {
      return null;
    }

    StateCollector coll = new StateCollector();
    TreeUtil.walk(dir, coll);

    return coll.state;
  }

  private StateCollector()
  {
  }

  /**
   * Once MIXED, no later entry can change the result, so combining stops there.
   */
  public void accumulate(Entry entry)
  {
    // Can't get more restrictive than mixed.
    if (state != FileState.MIXED)
    {
      state = FileState.combine(state, entry.getState());
    }
  }

  @Override
  public void visit(Object node)
  {
    accumulate((Entry) node);
  }
}
