/*
 * create() returns a new ExportBackupSettings instance on every call.
 */
package calmelio;

final class DefaultContextFactory implements CreatorFactory
{
    @Override
    public Persistable create()
    {
        return new ExportBackupSettings();
    }
}
