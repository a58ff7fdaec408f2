/*
 * Checked exception that carries only a detail message.
 */
package calmelio;

public final class ConfigException extends Exception
{
    public ConfigException( String detailMessage )
    {
        super( detailMessage );
    }
}
