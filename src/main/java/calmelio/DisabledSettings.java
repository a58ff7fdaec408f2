package calmelio;

/**
 * Compare options with every flag off and inner-line comparison off.
 */
final class DisabledSettings implements CompareOptions
{

  @Override
  public boolean isEnabled()
  {
    return false;
  }

  @Override
  public boolean isVisible()
  {
    return false;
  }

  @Override
  public IdentifierMode getNode()
  {
    return IdentifierMode.OFF;
  }

  @Override
  public boolean isSelected()
  {
    return false;
  }
}
