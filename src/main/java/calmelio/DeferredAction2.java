/*
 * When run, passes the stored StringValue to handleEvent on the MainFrame2 created for the owner's
 * host.
 */
package calmelio;

class DeferredAction2 extends TimedAction2
{
   final StringValue target;
   final MenuBarFactory owner;

   DeferredAction2(MenuBarFactory owner, StringValue target)
   {
      this.owner = owner;
      this.target = target;
   }

   @Override
   public void run3()
   {
      MainFrame2.create(owner.host).handleEvent(target);
   }
}
