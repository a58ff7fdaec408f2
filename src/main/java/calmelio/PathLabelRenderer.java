/*
 * Combo-style renderer that labels external-compare settings by their comparator name.
 */
package calmelio;

class PathLabelRenderer extends ComparatorAdapter
{
  PathLabelRenderer(MergeOptionsPanel outer, String s)
  {
    super(s);
    this.owner = outer;
  }

  /**
   * When either external or merge compare is on, the external comparator's name is shown;
   * otherwise the built-in label is shown wrapped in "< " and " >".
   */
  protected String describe(ExternalCompareSettings settings)
  {
    if(settings.isExternalCompare() || settings.isMergeCompare())
    {
      return settings.getExternalFileCompare().getName();
    }

    return "< " + Labels.builtInComparatorLabel()+" >";
  }

  @Override
  protected String formatValue(Object value)
  {
    // Any value that is not an ExternalCompareSettings fails the cast here.
    return describe((ExternalCompareSettings)value);
  }

  final MergeOptionsPanel owner;
}
