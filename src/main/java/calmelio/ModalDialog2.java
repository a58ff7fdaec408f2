/*
 * Base dialog that asserts construction on the event thread unless debugging is enabled, and
 * tracks open modal dialogs in a static stack whose head is the topmost. onShow pushes a modal
 * dialog only when the stack is empty or its owner is the current top. Hiding it through
 * setVisible(false), close or unregister pops it only when it is the top. Subclasses supply init,
 * which setup calls after switching off the default close operation and before attaching the
 * window handler.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;

public abstract class ModalDialog2 extends JDialog
    implements Disposable
{

  /**
   * Index 0 is the top of the stack; getTopModal returns it, or null when the list is empty.
   */
  private static final List openDialogs = new ArrayList();

  protected abstract void init();

  public static ModalDialog2 getTopModal()
  {
    if(openDialogs.isEmpty())
    {
      return null;
    } else
    {
      return (ModalDialog2)openDialogs.get(0);
    }
  }

  protected ModalDialog2()
  {
    if(!DebugUtils.isEnabled())
    {
      EdtUtils.assertEdt();
    }
  }

  protected ModalDialog2(JDialog jdialog)
  {
    super(jdialog);
    if(!DebugUtils.isEnabled())
    {
      EdtUtils.assertEdt();
    }
  }

  protected ModalDialog2(JFrame jframe)
  {
    super(jframe);
    if(!DebugUtils.isEnabled())
    {
      EdtUtils.assertEdt();
    }
  }

  public void close()
  {
    setVisible(false);
  }

  @Override
  protected final JRootPane createRootPane()
  {
    // When isJava16OrLater is false, a MinimumSizeRootPane replaces the default root pane.
    if(JavaVersion.isJava16OrLater())
    {
      return super.createRootPane();
    } else
    {
      return new MinimumSizeRootPane(this);
    }
  }

  @Override
  public String toString()
  {
    return (new StringBuilder()).append("title: ").append(getTitle()).toString();
  }

  @Override
  public void setVisible(boolean flag)
  {
    // Popping after hiding means close and any direct setVisible(false) both unregister the
    // dialog.
    super.setVisible(flag);
    if(!flag)
    {
      popModal(this);
    }
  }

  public final void setup()
  {
    // 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so closing the window does nothing by itself;
    // window events go to the listener attached after init.
    setDefaultCloseOperation(0);
    init();
    addWindowListener(new WindowHandler(this));
  }

  /**
   * The minimum size is set once the dialog has its packed size. Set while pack creates the
   * native window, it first grew the empty window to the minimum, and that resize, so close before
   * pack's own, could win under load: the dialog then stayed at its minimum size.
   */
  @Override
  public final void pack()
  {
    super.pack();
    if(JavaVersion.isJava16OrLater())
    {
      Dimension dimension = getMinimumSize();
      // The minimum size read after packing is applied by reflection, looked up by method name,
      // and only when isJava16OrLater holds.
      ReflectionUtils.invokeSetter(this, "setMinimumSize", java.awt.Dimension.class, dimension);
    }
  }

  protected void onShow()
  {
    pushModal(this);
  }

  protected void onCancel()
  {
    close();
  }

  final void unregister()
  {
    popModal(this);
  }

  private static void pushModal(ModalDialog2 modaldialog)
  {
    // Non-modal dialogs never enter the stack, in either direction.
    if(!modaldialog.isModal())
    {
      return;
    }
    ModalDialog2 modaldialog1 = getTopModal();
    // A dialog not owned by the current top is not pushed, so each stacked dialog is owned by the
    // one below it.
    if(modaldialog1 == null || modaldialog.getOwner() == modaldialog1)
    {
      openDialogs.add(0, modaldialog);
    }
  }

  private static void popModal(ModalDialog2 modaldialog)
  {
    if(!modaldialog.isModal())
    {
      return;
    }
    // Hiding a dialog that is not at the top leaves the stack unchanged.
    if(modaldialog == getTopModal())
    {
      openDialogs.remove(0);
    }
  }
}
