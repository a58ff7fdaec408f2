package calmelio;

/**
 * Opens each content in a subframe of the registry's window.
 */
final class DefaultFramePanel implements FramePanel
{
  private final SubframeRegistry registry;

  DefaultFramePanel(SubframeRegistry registry)
  {
    this.registry = Preconditions.checkNotNull(registry);
  }

  @Override
  public ManagedFrame create(SubframeContent content)
  {
    // A new dialog on every call. All of them share the one registry given at construction.
    return new ScreenLimitedDialog(content, registry);
  }
}
