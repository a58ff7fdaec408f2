/*
 * Immutable labeled descriptor holding a source tag, a tree node, an index and a visibility flag
 * fixed at construction; both its label and its title come from the source tag's name.
 */
package calmelio;

abstract class BaseDescriptor
    implements Labeled
{

  private final TreeNodeImpl type;
  private final Tag2 source;
  private final int index;
  private final boolean visible;

  protected BaseDescriptor(Tag2 descriptorsource, TreeNodeImpl treenodeimpl, int i, boolean flag)
  {
    source = descriptorsource;
    type = treenodeimpl;
    index = i;
    visible = flag;
  }

  @Override
  public final String getLabel()
  {
    return source.getName();
  }

  public final Tag2 getSource()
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
    return source.getName();
  }
}
