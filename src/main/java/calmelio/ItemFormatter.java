/*
 * Persistable formatter contract; DEFAULT holds one shared IdEntry instance.
 */
package calmelio;

interface ItemFormatter
    extends Persistable
{

  public static final ItemFormatter DEFAULT = new IdEntry();

  public abstract String format(ItemFormatter2 ijstylefunctions);

  public abstract void apply(AbstractCommandHandler abstractcommandhandler);

}
