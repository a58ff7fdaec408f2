/*
 * Renderer that shows the file pattern of external-compare settings as their text.
 */
package calmelio;

class PathTextRenderer extends ComparatorAdapter
{
  PathTextRenderer(MergeOptionsPanel outer, String s)
  {
    super(s);
    this.owner = outer;
  }

  protected String getDetail(ExternalCompareSettings settings)
  {
    return settings.getFilePattern();
  }

  @Override
  protected String formatValue(Object value)
  {
    return getDetail((ExternalCompareSettings)value);
  }

  final MergeOptionsPanel owner;
}
