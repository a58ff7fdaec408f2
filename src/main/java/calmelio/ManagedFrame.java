/*
 * Base window registered with a WindowMenuManager, which rebuilds the window menus when the title
 * changes or the frame is released. Subclasses supply the body, menu bar and tool bar, and
 * buildContent lays them out. Saved bounds must be set before the window becomes displayable,
 * because addNotify applies them and then sets shown, after which setWindowInfo fails.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public abstract class ManagedFrame extends BaseFrame {

  private static final Logger2 frameKey =
      ServiceRegistry.getLogger("q.frameManagerFrame");

  private final WindowMenuManager owner;
  private WindowBounds windowInfo;
  private boolean shown;

  WindowMenuBuilder cleanup;

  private SelectionHandler5 cachedContext;

  public abstract ManagedFrame createViewModel();

  protected abstract JComponent createBodyComponent();

  protected abstract JMenuBar createMenuBar();

  protected abstract JComponent createToolBar();

  protected ManagedFrame(WindowMenuManager manager) {
    owner = Preconditions.checkNotNull(manager);
    addWindowListener(new WindowStateListener(this));
    setIconImage(DialogHelper.getAppImage());
  }

  @Override
  public final synchronized void setIconImage(Image image) {
    super.setIconImage(image);
  }

  @Override
  public void addNotify() {
    super.addNotify();
    if (windowInfo != null) {
      // Saved bounds are applied when the native peer is created, with the default size passed in.
      Rectangle bounds = getInitialBounds(getDefaultSize(), this);
      attachBounds(windowInfo, bounds);
    }
    shown = true;
    applyMinimumSize(getPreferredSize());
  }

  @Override
  public void setTitle(String t) {
    super.setTitle(t);
    owner.rebuildWindowMenus();
  }

  @Override
  protected void buildContent() {
    GridPanelBuilder builder = new GridPanelBuilder();
    layoutContent(builder);
    setContentPane(builder.getContainer());
    setJMenuBar(createMenuBar());
  }

  @Override
  protected void onDispose() {
    super.onDispose();

    // Requires cleanup to be set before disposal; runCleanup, by contrast, returns when it is
    // null.
    cleanup.clear();
  }

  protected Dimension getDefaultSize() {
    return getPreferredSize();
  }

  public final void setWindowInfo(WindowBounds info) {
    // Make sure that the window is not yet shown.
    Preconditions.checkTrue(!shown);
    windowInfo = info;
  }

  /**
   * Marks the window's document as modified or saved; the look and feel may show the mark (on the
   * Mac, in the close button).
   */
  public void setModified(boolean modified) {
    getRootPane().putClientProperty("Window.documentModified", Boolean.valueOf(modified));
  }

  public boolean isShown() {
    return shown;
  }

  public WindowMenuManager getManager() {
    return owner;
  }

  protected void layoutContent(GridPanelBuilder builder) {
    JComponent toolbar = createToolBar();
    JComponent body = createBodyComponent();
    builder.addFillColumn();
    if (toolbar != null) {
      // A tool bar, when present, takes a fixed-height row above the body.
      builder.add(toolbar, builder.addFixedRow(), 0);
      // thin separator under buttons
      if (!PlatformInfo.isAppleLookAndFeel() &&
          body.getClass() == JPanel.class &&
          body.getBorder() == null) {
        // Added only off the Apple look and feel, and only for a plain JPanel body with no border.
        builder.addSeparatorRow();
      }
    }
    // The body always takes the row that fills the remaining height.
    builder.add(body, builder.addFillRow(), 0);
  }

  public MenuContributor createListener() {
    return new WindowMenuBinder(this);
  }

  public SelectionHandler5 getContext() {
    if (cachedContext == null) {
      // Created on first use and reused by later calls.
      cachedContext = WindowManager.instance.forFrameWithListener(this);
    }
    return cachedContext;
  }

  void runCleanup() {
    if (cleanup == null) {
      return;
    }
    cleanup.rebuild();
  }

  void releaseFrame() {
    owner.rebuildWindowMenus();
  }
}
