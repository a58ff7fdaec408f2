/*
 * Hands out one ConsoleLogger per name, creating it on first request and returning the same
 * instance from the map on later requests.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

public class NamedCache implements LoggerFactory
{
    private final Map cache = new HashMap();

    @Override
    public Logger2 getLogger( String clazz )
    {
        Logger2 logger = (Logger2) cache.get( clazz );
        if ( logger == null ) {
            logger = new ConsoleLogger( clazz );
            cache.put( clazz, logger );
        }
        return logger;
    }
}
