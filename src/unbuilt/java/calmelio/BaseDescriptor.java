package calmelio;

/**
 * Descriptor whose label and title both come from its source. Index and visibility are fixed when
 * it is created.
 */
abstract class BaseDescriptor
    implements Titled
{

  private final TreeNodeImpl type;
  private final DescriptorSource source;
  private final int index;
  private final boolean visible;

  protected BaseDescriptor(DescriptorSource descriptorsource, TreeNodeImpl treenodeimpl, int i, boolean flag)
  {
    source = descriptorsource;
    type = treenodeimpl;
    index = i;
    visible = flag;
  }

  @Override
  public final String getLabel()
  {
    return source.getLabel();
  }

  public final DescriptorSource getSource()
  {
    return source;
  }

  public final boolean isVisible()
  {
    return visible;
  }

  public final int getIndex()
  {
    return index;
  }

  public final TreeNodeImpl getType()
  {
    return type;
  }

  public final String getTitle()
  {
    return source.getLabel();
  }
}
