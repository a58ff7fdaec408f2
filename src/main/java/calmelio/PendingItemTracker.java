/*
 * Collects entries of a host menu definition that should be dropped, driven by handler callbacks.
 * Each item finished with no intervening event or message is queued for removal. An event, a
 * message, or an update with a non-empty context menu clears that flag and the pending item, so
 * the next finished item becomes the single pending item instead. An update with an empty context
 * menu queues every submenu entry of the host that points to it. discardTracked then removes all
 * queued items and the pending item from host.items.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects items to be removed from a menu definition.
 */
final class PendingItemTracker extends AbstractCommandHandler
{

  private final List removedItems;

  private ItemFormatter pendingItem;

  private boolean removeOnFinish;
  final MenuDefinition host;

  /**
   * Construct a new tracker.
   *
   * @param host menu definition
   */
  PendingItemTracker(MenuDefinition host)
  {
    this.removedItems = new ArrayList();
    this.removeOnFinish = true;
    this.host = host;
  }

  @Override
  public void onEvent(StringValue entryName)
  {
    removeOnFinish = false;
    pendingItem = null;
  }

  @Override
  public void onFinish()
  {
    ItemFormatter handle = getHandle();
    if (removeOnFinish)
    {
      removedItems.add(handle);
    }
    else
    {
      pendingItem = handle;
    }

    // reset state
    removeOnFinish = true;
  }

  @Override
  public void onUpdate(MenuDefinition contextMenu)
  {
    if (contextMenu.getItemCount() > 0)
    {
      removeOnFinish = false;
      pendingItem = null;
    }
    else
    {
      for (Iterator iterator = host.items.iterator(); iterator.hasNext();)
      {
        ItemFormatter item = (ItemFormatter) iterator.next();
        if (item instanceof SubMenuEntry)
        {
          SubMenuEntry sub = (SubMenuEntry) item;
          if (sub.getSubMenu() == contextMenu)
          {
            removedItems.add(item);
          }
        }
      }
    }
  }

  @Override
  public void onMessage(String message)
  {
    removeOnFinish = false;
    pendingItem = null;
  }

  public void discardTracked()
  {
    host.items.removeAll(removedItems);
    if (pendingItem != null)
    {
      // Only one pending item is kept: the last one set by onFinish and not cleared since.
      host.items.remove(pendingItem);
    }
  }
}
