package calmelio;

/**
 * Factory for the type registry of the editor and file starter settings.
 *
 */
public final class ServiceRegistryFactory
{
  /**
   * Registers the "Editor" and "FileStarter" names. Those names identify the types in stored
   * settings, so renaming them breaks loading of existing settings.
   */
  public static SettingsProvider createRegistry()
  {
    TypeRegistry registry = new TypeRegistry();
    registry.registerClass("Editor", FileAssociation.class,
                           new FileTypeFactory());
    registry.registerClass("FileStarter", ExternalTool.class,
                           new ExternalToolFactory());
    return registry;
  }

  private ServiceRegistryFactory()
  {
  }
}
