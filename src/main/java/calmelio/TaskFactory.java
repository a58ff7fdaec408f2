/*
 * A persistable factory that opens a CVS connection for an external connection method and its
 * settings.
 */
package calmelio;

public interface TaskFactory extends Persistable {
    public CvsConnection createTask(ExternalConnectionMethod method,
        ConnectionSettings settings, StreamFilter2 streamFilter, SelectionHandler5 context,
        TransportFactory transport) throws BaseException;
}
