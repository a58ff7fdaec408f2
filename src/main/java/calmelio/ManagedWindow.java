package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * The content of a window that is shown in a subframe (see FramePanel): the subclass builds the
 * body, the menu bar and the toolbar, and gets the subframe's open, close and dispose hooks. The
 * menu bar and the toolbar are built only when the frame opens, after onOpened, because subclasses
 * create their actions there.
 */
public abstract class ManagedWindow implements SubframeContent {

  private final SelectionHandler5 ownerContext;
  private SubFrame frame;
  private JPanel contentPane;

  protected ManagedWindow(SelectionHandler5 ownerContext) {
    this.ownerContext = ownerContext;
  }

  protected abstract JComponent buildContentPane();

  protected abstract JMenuBar buildMenuBar();

  public abstract JComponent getToolBarComponent();

  /**
   * Asked before the window closes; returning false keeps it open.
   */
  public boolean canClose(boolean enforced) {
    return true;
  }

  /**
   * Called when the frame is shown.
   */
  protected void onOpened() {
  }

  /**
   * Called when the frame is closed.
   */
  protected void onDispose() {
  }

  public final boolean isFrameCreated() {
    return frame != null;
  }

  /**
   * The frame that shows this window; null until the frame is created.
   */
  public final ManagedFrame getFrame() {
    return frame;
  }

  /**
   * The context that dialogs of this window are shown in: the frame's once it exists, before that
   * the one this window was created with.
   */
  public final SelectionHandler5 getOwnerContext() {
    return frame != null ? frame.getContext() : ownerContext;
  }

  @Override
  public final void attach(SubFrame frame) {
    this.frame = frame;
  }

  /**
   * The body is built once, on the first call; the toolbar is added above it when the frame opens.
   */
  @Override
  public final JComponent getComponent() {
    if (contentPane == null) {
      contentPane = new JPanel(new BorderLayout());
      contentPane.add(buildContentPane(), BorderLayout.CENTER);
    }
    return contentPane;
  }

  /**
   * None while the frame is built; see show.
   */
  @Override
  public final JMenuBar getMenuBar() {
    return null;
  }

  /**
   * None while the frame is built; see show.
   */
  @Override
  public final JComponent createToolBar() {
    return null;
  }

  @Override
  public final void show() {
    onOpened();
    JComponent toolBar = getToolBarComponent();
    if (toolBar != null) {
      ToolBarHelper.applyMacStyle(frame, toolBar);
      getComponent().add(toolBar, BorderLayout.NORTH);
    }
    frame.setJMenuBar(buildMenuBar());
    contentPane.revalidate();
  }

  @Override
  public void prepare() {
  }

  @Override
  public final void dispose() {
    onDispose();
  }
}
