package calmelio;

import java.awt.Window;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Hands out dialog handles for frames.
 *
 * There are three variations:
 *   <li> {@link #getDefaultHandle} returns a handle without a frame.
 *   <li> {@link #forFrame} creates a handle for the given frame.
 *   <li> {@link #forFrameWithListener} creates a handle for the given frame
 *        and installs a window listener on it.
 */
public final class WindowManager {

  /**
   * Single shared instance. The constructor is private, so no other instance can exist.
   */
  public static final WindowManager instance = new WindowManager();

  /**
   * Read once at class load. The workaround is on unless the system property parses as false.
   */
  static final boolean workAroundForBug6525366 = StringUtil.parseBoolean(System.getProperty("work-around-for-bug-6525366"), true);

  final Map framesToLists = new HashMap();
  final List pending = new LinkedList();
  final List stack = new LinkedList();
  private final SelectionHandler5 defaultHandle;
  private final WindowListener closeListener;

  private JFrame hiddenFrame;


  public SelectionHandler5 getDefaultHandle() {
    return defaultHandle;
  }

  public synchronized SelectionHandler5 forFrame(JFrame frame) {
    Preconditions.checkNotNull(frame);
    return new WindowTaskRunner(this, frame);
  }


  public synchronized SelectionHandler5 forFrameWithListener(JFrame frame) {
    Preconditions.checkNotNull(frame);
    // Each frame may get a listener handle only once. A second call for the same frame fails here.
    Preconditions.checkTrue(!framesToLists.containsKey(frame));
    frame.addWindowListener(closeListener);
    List list = new LinkedList();
    ModalDialogDisplayer displayer = new ModalDialogDisplayer(this, frame, list);
    // The list is keyed by frame, so the close listener can find this frame's dialog stack.
    framesToLists.put(frame, list);
    return displayer;
  }


  /**
   * The newest entry sits at index 0, so it is the current dialog. Returns null when the stack is
   * empty.
   */
  final ModalDialog3 currentEntry() {
    return stack.size() > 0 ? (ModalDialog3) stack.get(0) : null;
  }

  /**
   * Created lazily and reused. On Mac this always returns null and never creates a frame.
   */
  final Window getHiddenWindow() {
    // no hidden frame is created on Mac
    if (hiddenFrame != null || PlatformInfo.isMac()) {
      return hiddenFrame;
    }
    hiddenFrame = new JFrame();
    hiddenFrame.setIconImage(DialogHelper.getAppImage());
    hiddenFrame.setVisible(false);
    return hiddenFrame;
  }

  private WindowManager() {
    defaultHandle = new WindowTaskRunner(this, null);
    closeListener = new WindowOrderListener(this);
  }


  /**
   * Pushes the entry at the head of the list for the duration of show() and pops it even if show
   * throws. The check fails if nested calls did not unwind in order.
   */
  static void runInWindow(DialogPage page, boolean showDialog, Window window, List list) {
    if (window instanceof ManagedFrame) {
      // A managed frame must already be showing before a dialog can run in it.
      Preconditions.checkTrue(((ManagedFrame) window).isShown());
    }
    ModalDialog3 entry = ModalDialog3.create(page, window);
    list.add(0, entry);
    try {
      ModalDialog3.show(entry, showDialog);
    } finally {
      ModalDialog3 entry2 = (ModalDialog3) list.remove(0);
      Preconditions.checkTrue(entry2 == entry);
    }
  }
}
