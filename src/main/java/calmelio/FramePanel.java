package calmelio;

/**
 * Opens subframes that belong to a project window.
 */
public interface FramePanel
{
  /**
   * Returns the frame that shows the given content.
   */
  ManagedFrame create(SubframeContent content);
}
